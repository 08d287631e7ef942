/*
 * Plain holders for update events. ProgressInfo keeps the counters and percent exactly as they are
 * passed in, and computes nothing. OtaResult pairs a ResultCode with a ProgressInfo.
 * OtaUpdateEvent carries the path of the file to apply.
 */
package oaf.datahub.protocol;

public class OtaEvent {

	public static class ProgressInfo {
		int current;
		int total;
		int percent;

		public ProgressInfo(int current, int total, int percent) {
			this.current = current;
			this.total = total;
			this.percent = percent;
		}

		public int getCurrent() {
			return current;
		}

		public int getTotal() {
			return total;
		}

		public int getPercent() {
			return percent;
		}
	}

	public enum ResultCode {
		RESULT_SUCCESS,
		RESULT_UPDATING,
		ERR_NOT_SUPPORT_OTA,
		ERR_OTHER,
		ERR_FILE_NOT_EXIST,
		ERR_NOT_CONNECT,
	}

	public static class OtaResult {
		ProgressInfo progress;
		ResultCode code;

		public OtaResult(ResultCode code, ProgressInfo progress) {
			this.progress = progress;
			this.code = code;
		}

		public ProgressInfo getProgress() {
			return progress;
		}
		public ResultCode getCode() {
			return code;
		}
	}


	public static class OtaUpdateEvent {
		String filePath;

		public OtaUpdateEvent(String filePath) {
			this.filePath = filePath;
		}

		public String getFilePath() {
			return filePath;
		}
	}
}
