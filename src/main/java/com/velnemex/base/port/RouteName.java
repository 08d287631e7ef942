/*
 * Holds navigation targets as string constants: USER entries are slash-separated route paths under
 * one group prefix, while the other nested classes hold fully qualified fragment and activity
 * class names formed from a package prefix.
 */
package com.velnemex.base.port;

public class RouteName {

    public static final class USER {
        /**
         * Each nested class declares its own private GROUP_NAME, so the prefixes never clash; here
         * LOGIN becomes "/wannooMain/login".
         */
        private static final String GROUP_NAME = "/wannooMain";
        public static final String LOGIN = GROUP_NAME + "/login";     //登录
        public static final String REGISTER = GROUP_NAME + "/register";  //注册
        public static final String INDEX = GROUP_NAME + "/index";  //首页
        public static final String FORGET = GROUP_NAME + "/forget";  //忘记密码
    }



    public static final class INDEX {
        /**
         * The trailing dot joins prefix and class name, giving "com.velnemex.index.IndexFragment"
         * for INDEX.
         */
        private static final String GROUP_NAME = "com.velnemex.index.";
        public static final String INDEX = GROUP_NAME + "IndexFragment";
        public static final String INDEX2 = GROUP_NAME + "IndexFragment2";
    }

    public static final class MESSAGE {
        private static final String GROUP_NAME = "com.velnemex.base.user.message.";
        public static final String INDEX = GROUP_NAME + "WannooMessageFragment";
    }

    public static final class MALL {
        /**
         * This prefix is rooted in a different top-level package from the other groups.
         */
        private static final String GROUP_NAME = "com.valravio.mall.shoppingCart.";
        public static final String CART = GROUP_NAME + "RrgShoppingCartFragment";
    }

    public static final class EARNINGS {
        private static final String GROUP_NAME = "com.velnemex.earnings.";
        public static final String INDEX = GROUP_NAME + "EarningsFragment";
        public static final String INDEX2 = GROUP_NAME + "Earnings2Fragment";
        /**
         * INDEX3 resolves to Earnings4Fragment, not to an Earnings3 class.
         */
        public static final String INDEX3 = GROUP_NAME + "Earnings4Fragment";
    }

    public static final class MINE {
        private static final String GROUP_NAME = "com.velnemex.mine.";
        public static final String INDEX = GROUP_NAME + "MineFragment";
        public static final String INDEX2 = GROUP_NAME + "Mine2Fragment";
        public static final String INDEX3 = GROUP_NAME + "Mine3Fragment";

        /**
         * Entries from here append an activity subpackage to the prefix, e.g. GRADE3 becomes
         * "com.velnemex.mine.activity.grade.MineGrade3Activity".
         */
        public static final String GRADE3 = GROUP_NAME + "activity.grade.MineGrade3Activity";
        public static final String GRADE = GROUP_NAME + "activity.grade.MineGradeActivity";
        public static final String GENERALIZE = GROUP_NAME + "activity.generalize.MineGeneralizeFragment";
        public static final String CREDIT_CHOICE = GROUP_NAME + "activity.credit.MineCreditChoiceActivity";
    }


}
