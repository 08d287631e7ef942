/*
 * Shared protocol constants and a few mutable global settings for the device code, all held as
 * static fields so any class reads them without an instance. They cover frame start and end
 * markers, command bytes for two message families, APDU status bytes, four-digit transaction
 * result strings, preference names, device model lists and integer state codes. Fields without
 * final, such as SERVER_IP, isWriterLog and the keys, are process-wide state that any caller can
 * reassign at run time. LogWriter.open reads isWriterLog on every call.
 */
package com.zaldalia.p27.lib.util;

public class DcConstant {
	/**
	 * Not final, so callers can reassign it at run time before it is used.
	 */
	public static String SERVER_IP ="192.168.2.115";;

	public static int MESSAGE_SSC =0;

	/**
	 * These are chars, so 0xFF stays 255; a signed byte read from a stream holding 0xFF is -1 and
	 * must be masked with 0xFF before it equals this field.
	 */
	public static char PosInitState00 =0x00;
	public static char PosInitState01 =0x01;
	public static char PosInitStateFF =0xFF;

	public static boolean PosIsNotInit =false;

	/**
	 * Gate for LogWriter: while false, open returns the singleton without creating a file writer,
	 * so every print returns at once.
	 */
	public static boolean isWriterLog =false;

	/**
	 * Public and not final, so any caller can replace the key at run time.
	 */
	public static String MACKey ="12345678";
	
	/*
	 * 1-1 C-S消息标识头
	 * */
	public static final char START_CHAR_1_4C ='L';

	/*
	 *2-1 C-S消息标识头
	 * */
	public static final char START_CHAR_2_4B ='K';

	/**
	 * Same value as OrderId_2_03 and APDU_SW2_03, so what a 0x03 byte means depends on where in a
	 * message it is read.
	 */
	public static final char OrderEndTAG = 0x03;

	/*
	 * 1-1，操作指令分为个大类
	 * */
	//1A 获取设备信息
	public static final char OrderId_1_1A =0x1A;
	//1D 获取IC卡卡号
	public static final char OrderId_1_1D =0x1D;
	//1F 获取磁卡卡号
	public static final char OrderId_1_1F =0x1F;
	//1E 获取类型
	public static final char OrderId_1_1E =0x1E;
	//1C 上电操作
	public static final char OrderId_1_1C =0x1C;
	//80 输入密码
	public static final char OrderId_1_80 =(char)0x80;
	//D1 应用更新
	public static final char OrderId_1_D1 =(char)0xD1;
	//F1 获取已应用
	public static final char OrderId_1_F1 =(char)0xF1;

	//状态
	public static final char APDU_SW1_90 =(char) 0x90;//操作执行成功
	/**
	 * SW1 constants are matched against the first status byte of a reply and SW2 constants against
	 * the second. As chars, (char)0x90 is 144, while a signed byte holding 0x90 is -112, so
	 * received bytes need masking with 0xFF before comparison.
	 */
	public static final char APDU_SW1_65 = (char)0x65;//交易失败，通讯错误
	public static final char APDU_SW1_62 = (char)0x62;//操作基本取消
	public static final char APDU_SW1_63 = (char)0x63;//操作取消
	public static final char APDU_SW1_6F = (char)0x6f;//数据验证错误
	public static final char APDU_SW1_67 = (char)0x67;//长度错误
	public static final char APDU_SW1_6D = (char)0x6d;//指令代码错误
	public static final char APDU_SW1_6E = (char)0x6e;//类型错误
	public static final char APDU_SW1_6A = (char)0x6a;//无效的操作
	public static final char APDU_SW1_94 = (char)0x94;//无效的操作
	public static final char APDU_SW1_69 = (char)0x69;
	public static final char APDU_SW1_93 = (char)0x93;//保留，配合Master帐户
	public static final char APDU_SW2_00 = (char)0x00;
	public static final char APDU_SW2_81 = (char)0x81;
	public static final char APDU_SW2_83 = (char)0x83;
	public static final char APDU_SW2_03 = (char)0x03;//MAC不正确
	public static final char APDU_SW2_82 = (char)0x82;//安全状态错误
	public static final char APDU_SW2_85 = (char)0x85;//使用条件不满足
	public static final char APDU_SW2_87 = (char)0x87;//安全报文数据项缺失
	public static final char APDU_SW2_86 = (char)0x86;//不允许的指令
	
	
	
	// 交易指令标志
	public static final String TRADE_STATE_TAG ="0000";
	/**
	 * Result codes are strings, so a code parsed from a reply must be compared with equals; ==
	 * only matches interned literals.
	 */
	public static final String TRADE_VALUE_DIS ="0007";
	public static final String TRADE_VALUE_EXCEPTION_CARD ="0003";//卡片操作失败
	public static final String TRADE_VALUE_EXCEPTION_ERROR ="0001";//拔卡、交易取消
	public static final String TRADE_VALUE_EXCEPTION_OUTTIME ="0002";//过程超时
	public static final String TRADE_VALUE_EXCEPTION_NOCONNECT = "0004";//未连接刷卡器
	public static final String TRADE_VALUE_EXCEPTION_CODE ="0006";
	public static final String TRADE_VALUE_EXCEPTION_SWIPER_IC ="0005";
	
	/**
	 * Same string as TRADE_STATE_TAG, so an equals check against either one also accepts the
	 * other.
	 */
	public static final String TRADE_VALUE_SUCCESS ="0000";
	
	/*
	 * 2-1 C-S接收包结束标志
	 * */
	public static final char OrderId_2_00 =(char)0x00;
	//心跳
	public static final char OrderId_2_01 =(char)0x01;
	//鉴权请求应答
	public static final char OrderId_2_02 =(char)0x02;
	//获取POS终端版本
	public static final char OrderId_2_03 =(char)0x03;
	//交易状态
	public static final char OrderId_2_04 =(char)0x04;
	//交易数据
	public static final char OrderId_2_05 =(char)0x05;
	//强制取消
	public static final char OrderId_2_06 =(char)0x06;
	//强制拔卡
	public static final char OrderId_2_07 =(char)0x07;
	//获取当前页密钥RK
	public static final char OrderId_2_08 =(char)0x08;
	//获取指定页
	public static final char OrderId_2_09 =(char)0x09;
	//删除指定页密钥
	public static final char OrderId_2_10 =(char)0x10;
	//删除所有密钥
	public static final char OrderId_2_12 =(char)0x12;
	//获取指令状态
	public static final char OrderId_2_1A =(char)0x1A;
	//文件传输应答
	public static final char OrderId_2_21 =(char)0x21;
	//文件传输命令
	public static final char OrderId_2_22 =(char)0x22;
	//POS初始化的状态
	public static final char OrderId_2_5A =(char)0x5A;


	public static final char IndicatingBit_2F =(char)0x2F;
	public static final char IndicatingBit_3F =(char)0x3F;
	public static final char IndicatingBit_4F =(char)0x4F;

	public static final int TOTime = 30;
	public static final int PARTPAKAGELEN =256;

	public static final char TAG_DEAL_PSW =(char)0x40;//交易密码
	/**
	 * Same value as OrderId_1_80, so the two can be told apart only by context.
	 */
	public static final char TAG_DEAL_MAC =(char)0x80;//交易MAC

	/**
	 * Built from a 32-digit hex literal through DCCharUtils when the class is initialized. If that
	 * conversion throws, initialization fails and later uses of the class's non-constant fields
	 * throw NoClassDefFoundError.
	 */
	public static String REGION_55_ENCKey = new String(DCCharUtils.ByteToCharArray(DCCharUtils.hexString2ByteArray("AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA")));
	/**
	 * Built from the same literal as REGION_55_ENCKey but as a separate String object, so
	 * reassigning one field leaves the other unchanged.
	 */
	public static String PIN_ENCKey = new String(DCCharUtils.ByteToCharArray(DCCharUtils.hexString2ByteArray("AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA")));

	public static String SYSPREFERENCE = "com.zaldalia.p27";
	public static String SYSPREFERENCE_60_2 = "region_60_2";
	public static String SYSPREFERENCE_TIME = "signtime";
	public static final String AUDIOSTATEPREFERENCES ="com.zaldalia.cswiperapi.audiopreferences";

	/**
	 * Entries are joined with a comma at both ends, so every model, first and last included, sits
	 * between commas as ",name,". HUAWEI D2-2010 also appears in rValue1Str.
	 */
	private static final String playNeedStop =
			",ZTE N881E" +
					",CoolPad8020+" +
					",HUAWEI D2-2010" +
					",";
	
	/**
	 * Same comma-enclosed layout as playNeedStop; to add a model, insert one ",name" piece before
	 * the closing ",".
	 */
	private static final String rValue0Str =
			",GT-N7000" +
			",SCH-I699" +
			",GT-S5831i" +
			",HUAWEI G700-T00" +
			",HTC T329t" +
			",Lenovo K860i" +
			",ZTE N5" +
			",8720" +
			",Lenovo S898t" +
			",K-Touch U86" +
			",8150D" +
			",HTC 606w" +
			",GT-I9308" +
			",SCH-N719" +
			",SM-N9008V" +
			",";

	private static final String rValue1Str =
			",HUAWEI D2-2010" +
			",ZTE U950" + 
			",HUAWEI A199" +
			",HUAWEI P6-U06" +
			",";
	public static boolean isDebug = true;

	/**
	 * Distinct codes from 1001 to 1072, with 1014 and 1070 unassigned and 1021/1022 declared out
	 * of order. Take new values above 1072 to keep every code unique.
	 */
	public static final int STATE_CONNECT_SUCCESS = 1001;
	public static final int STATE_CONNECT_FAIL = 1002;
	public static final int STATE_NO_CONNECTED = 1003;
	public static final int STATE_DISCONNECTED = 1004;
	public static final int STATE_SEND_ORDER= 1005;
	public static final int STATE_RECEIVE_MSG = 1006;
	public static final int STATE_ENC_DATA = 1007;
	public static final int STATE_ENC_RESULT = 1008;
	public static final int STATE_DEC_DATA = 1009;
	public static final int STATE_DEC_RESULT = 1010;
	public static final int STATE_GET_DEVICEINFO = 1011;
	public static final int STATE_GET_DEVICEINFO_RESULT = 1012;
	public static final int STATE_OPEN_DEVICE_ICORUP = 1013;
	public static final int STATE_OPEN_DEVICE_IC = 1015;
	public static final int STATE_OPEN_DEVICE_IC_RESULT = 1016;
	public static final int STATE_OPEN_DEVICE_UP = 1017;
	public static final int STATE_OPEN_DEVICE_UP_RESULT = 1018;
	public static final int STATE_GET_ICCARD_NUMBER = 1019;
	public static final int STATE_GET_ICCARD_NUMBER_RESULT = 1020;
	public static final int STATE_GET_UPCARD_NUMBER_RESULT = 1022;
	public static final int STATE_GET_UPCARD_NUMBER = 1021;

	public static final int STATE_CANCLE_OPER =1023;
	public static final int STATE_CANCLE_OPER_RESULT =1024;
	public static final int STATE_DEAL_PBOC_TRANSMIT =1025;
	public static final int STATE_DEAL_PBOC_TRANSMIT_RESULT =1026;
	public static final int STATE_DEAL_PBOC_TWO_TRANSMIT =1027;
	public static final int STATE_DEAL_PBOC_TWO_TRANSMIT_RESULT =1028;
	public static final int STATE_DELETE_INITDATA_TRANSMIT =1029;
	public static final int STATE_DELETE_INITDATA_TRANSMIT_RESULT =1030;
	public static final int STATE_ENC_PINBLOCK_TRANSMIT =1031;
	public static final int STATE_ENC_PINBLOCK_TRANSMIT_RESULT =1032;
	public static final int STATE_PBOC_END_TRANSMIT =1033;
	public static final int STATE_PBOC_END_TRANSMIT_RESULT =1034;
	public static final int STATE_GET_REVERSAL_TRANSMIT =1035;
	public static final int STATE_GET_REVERSAL_TRANSMIT_RESULT =1036;
	public static final int STATE_DEL_REVERSAL_TRANSMIT =1037;
	public static final int STATE_DEL_REVERSAL_TRANSMIT_RESULT =1038;
	public static final int STATE_SET_TAC_TRANSMIT =1039;
	public static final int STATE_SET_TAC_TRANSMIT_RESULT =1040;
	public static final int STATE_SET_TRADEINFO_TRANSMIT =1041;
	public static final int STATE_SET_TRADEINFO_TRANSMIT_RESULT =1042;
	public static final int STATE_GET_PIN_STATE_TRANSMIT =1043;
	public static final int STATE_GET_PIN_STATE_TRANSMIT_RESULT =1044;
	public static final int STATE_LOAD_MAINKEY_TRANSMIT =1045;
	public static final int STATE_LOAD_MAINKEY_TRANSMIT_RESULT =1046;
	public static final int STATE_LOAD_WORKKEY_TRANSMIT =1047;
	public static final int STATE_LOAD_WORKKEY_TRANSMIT_RESULT =1048;
	public static final int STATE_CALCMAC_TRANSMIT =1049;
	public static final int STATE_CALCMAC_TRANSMIT_RESULT =1050;
	public static final int STATE_VERIFYMAC_TRANSMIT =1051;
	public static final int STATE_VERIFYMAC_TRANSMIT_RESULT =1052;
	public static final int STATE_WRITE_USERINFO =1053;
	public static final int STATE_WRITE_USERINFO_RESULT =1054;
	public static final int STATE_READ_USERINFO =1055;
	public static final int STATE_READ_USERINFO_RESULT =1056;
	public static final int STATE_GET_IC_CARDNUM =1057;
	public static final int STATE_GET_IC_CARDNUM_RESULT =1058;
	public static final int STATE_WRITE_DEVICEINFO =1059;
	public static final int STATE_WRITE_DEVICEINFO_RESULT =1060;
	public static final int STATE_UPDATE_HARDWARE =1061;
	public static final int STATE_UPDATE_HARDWARE_RESULT =1062;
	public static final int STATE_SCAN_SUCCESS =1063;
	public static final int STATE_SCAN_OVER =1064;
	public static final int STATE_GET_UPCARD_NUM =1065;
	public static final int STATE_GET_PBOCICCard_NUM =1066;
	public static final int STATE_DETECTEDCARD =1067;
	public static final int STATE_OUTTIME =1068;
	public static final int STATE_WAITFORCARDSWIPE =1069;
	public static final int STATE_PRESSCANCLE =1071;
	public static final int STATE_DEAL_PBOC_TRANSMIT_RESULT_RF =1072;
}
