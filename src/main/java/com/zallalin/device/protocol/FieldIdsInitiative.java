/*
 * Tag numbers used as keys in the TLV maps. Each numbered TAG_ constant is named after its own
 * decimal value. The 0xFF00 to 0xFF07 tags under the Chinese comments are the header fields that
 * PackageHead2 reads and writes. Several names share a value and so select the same map key.
 */
package com.zallalin.device.protocol;

public class FieldIdsInitiative {
    /**
     * Hex forms help when reading dumps: 4096 is 0x1000, 8204 is 0x200C and 40704 is 0x9F00. A
     * first byte of 0x9F has its five low bits all set, so TlvSerializer.parseTlv reads such tags
     * as two bytes.
     */
    public static final int TAG_4096 = 4096;
    public static final int TAG_40754 = 40754;
    public static final int TAG_40755 = 40755;
    public static final int TAG_40753 = 40753;
    public static final int TAG_40757 = 40757;
    public static final int TAG_40745 = 40745;
    public static final int TAG_40758 = 40758;
    public static final int TAG_4 = 4;
    public static final int TAG_8201 = 8201;
    public static final int TAG_40719 = 40719;
    public static final int TAG_4100 = 4100;
    public static final int TAG_40720 = 40720;
    public static final int TAG_40775 = 40775;
    public static final int TAG_40752 = 40752;
    public static final int TAG_40808 = 40808;
    public static final int TAG_40786 = 40786;
    public static final int TAG_40788 = 40788;
    public static final int TAG_40759 = 40759;
    public static final int TAG_8200 = 8200;
    public static final int TAG_8202 = 8202;

    public static final int TAG_0 = 0;

    public static final int TAG_1 = 1;

    public static final int TAG_2 = 2;

    public static final int TAG_3 = 3;

    /**
     * Same value as TAG_4, so either name looks up the same entry.
     */
    public static final int TAG_4_2 = 4;

    public static final int TAG_8193 = 8193;

    public static final int TAG_40725 = 40725;

    /**
     * Same value as TAG_40775, so both names address one map key.
     */
    public static final int TAG_40775_2 = 40775;

    public static final int TAG_40816 = 40816;

    public static final int TAG_40809 = 40809;

    public static final int TAG_40819 = 40819;

    public static final int TAG_40818 = 40818;

    public static final int TAG_40817 = 40817;

    public static final int TAG_8204 = 8204;

    public static final int TAG_8203 = 8203;

    public static final int TAG_4104 = 4104;

    public static final int TAG_8192 = 8192;

    public static final int TAG_8199 = 8199;

    public static final int TAG_8198 = 8198;

    public static final int TAG_8197 = 8197;

    public static final int TAG_8196 = 8196;

    public static final int TAG_8195 = 8195;

    public static final int TAG_4103 = 4103;

    public static final int TAG_4102 = 4102;

    public static final int TAG_4101 = 4101;

    public static final int TAG_4099 = 4099;

    public static final int TAG_4098 = 4098;

    public static final int TAG_40785 = 40785;

    public static final int TAG_40715 = 40715;

    public static final int TAG_40756 = 40756;

    public static final int TAG_40718 = 40718;

    public static final int TAG_40706 = 40706;

    public static final int TAG_40705 = 40705;

    /**
     * TlvSerializer.formatFields masks this tag and 40706, 40707, 40711, 40718, 40752, 40791,
     * 40792 and 40809 as [******] in log output.
     */
    public static final int TAG_40704 = 40704;

    public static final int TAG_40711 = 40711;

    public static final int TAG_40707 = 40707;

    public static final int TAG_40713 = 40713;

    public static final int TAG_40712 = 40712;

    public static final int TAG_40714 = 40714;

    public static final int TAG_40776 = 40776;

    public static final int TAG_40772 = 40772;

    public static final int TAG_40773 = 40773;

    public static final int TAG_40771 = 40771;

    public static final int TAG_40790 = 40790;

    public static final int TAG_40717 = 40717;

    public static final int TAG_40716 = 40716;

    /**
     * Same value as TAG_40716 on the line above.
     */
    public static final int TAG_40716_2 = 40716;

    public static final int TAG_40791 = 40791;

    public static final int TAG_40792 = 40792;

	public static final int TAG_40787 = 40787;

    /**
     * 版本号
     */
    public static int TAG_VERSION = 0xFF00;

    /**
     * 加密方式
     */
    public static int TAG_ENCRYPT_METHOD = 0xFF01;

    /**
     * 项目名称
     */
    public static int TAG_PROJECT_NAME = 0xFF02;

    /**
     * 项目编码
     */
    public static int TAG_PROJECT_CODE = 0xFF03;

    /**
     * 产品名称
     */
    public static int TAG_PRODUCT_NAME = 0xFF04;

    /**
     * 随机因子
     */
    public static int TAG_RANDOM_SEED = 0xFF05;

    /**
     * 加密密钥版本
     */
    public static int TAG_CIPHER_KEY_VERSION = 0xFF07;
    /**
     * 65287 is 0xFF07, the same value as TAG_CIPHER_KEY_VERSION. Like the 0xFF00 to 0xFF07 tags
     * above, it is a non-final static. It is therefore no compile-time constant, cannot be a
     * switch case label, and holds whatever value code last assigned to it.
     */
    public static int TAG_65287 = 65287;
}
