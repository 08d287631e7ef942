package com.obteRo.callback;

public interface ProgressListener {
	
		/**
         * 通知外部状态变化
         * @param percent int 当前命令在所有命令中的比例
         * @param updated boolean 命令执行是否成功
         */
        public void onStatusChanged(int percent, boolean updated);

        /**
         * 通知调用方
         * @param message 要告知的信息
         * @param title 标题
         */
        public void onMessage(String message,String title);

}
