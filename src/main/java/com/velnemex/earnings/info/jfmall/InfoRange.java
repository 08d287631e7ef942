/*
 * Gson model for a response whose list object is keyed by numeric strings: ListBean maps key "1"
 * and each key from "1000" to "1039" onto its own List<Bean> field through @SerializedName, giving
 * 41 fields with a getter and setter each. Gson fills a field only when its exact key appears, so
 * absent groups stay null, and since no getter supplies a default, callers must null-check.
 * Renaming a Java field leaves the JSON mapping unchanged; editing an annotation string changes
 * which key fills that field.
 */
package com.velnemex.earnings.info.jfmall;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Top-level wrapper: Gson reads the response's "list" key into the list field, because that field
 * has no annotation and its own name is used as the key.
 */
public class InfoRange {

    /**
     * Null when the response has no list object; nothing here substitutes an empty ListBean.
     */
    private ListBean list;

    public ListBean getList() {
        return list;
    }

    public void setList(ListBean list) {
        this.list = list;
    }

    public static class ListBean {

        /**
         * Key "1" stands apart from the consecutive "1000" to "1039" block; the field name only
         * mirrors the key and plays no part in matching.
         */
        @SerializedName("1")
        private List<Bean> group1;
        /**
         * Example: for {"list":{"1000":[{}],"1040":[]}} Gson fills group1000 with one element and
         * drops "1040", since no field claims that key; every other group stays null.
         */
        @SerializedName("1000")
        private List<Bean> group1000;
        @SerializedName("1001")
        private List<Bean> group1001;
        @SerializedName("1002")
        private List<Bean> group1002;
        @SerializedName("1003")
        private List<Bean> group1003;
        @SerializedName("1004")
        private List<Bean> group1004;
        @SerializedName("1005")
        private List<Bean> group1005;
        @SerializedName("1006")
        private List<Bean> group1006;
        @SerializedName("1007")
        private List<Bean> group1007;
        @SerializedName("1008")
        private List<Bean> group1008;
        /**
         * An empty array under "1009" yields an empty list, which callers can tell apart from
         * null, which means the key was missing.
         */
        @SerializedName("1009")
        private List<Bean> group1009;
        @SerializedName("1010")
        private List<Bean> group1010;
        @SerializedName("1011")
        private List<Bean> group1011;
        @SerializedName("1012")
        private List<Bean> group1012;
        @SerializedName("1013")
        private List<Bean> group1013;
        @SerializedName("1014")
        private List<Bean> group1014;
        @SerializedName("1015")
        private List<Bean> group1015;
        @SerializedName("1016")
        private List<Bean> group1016;
        @SerializedName("1017")
        private List<Bean> group1017;
        @SerializedName("1018")
        private List<Bean> group1018;
        /**
         * With Gson's default settings, serializing this object back omits groups that are null,
         * so a round trip keeps only the keys that were present.
         */
        @SerializedName("1019")
        private List<Bean> group1019;
        @SerializedName("1020")
        private List<Bean> group1020;
        @SerializedName("1021")
        private List<Bean> group1021;
        @SerializedName("1022")
        private List<Bean> group1022;
        @SerializedName("1023")
        private List<Bean> group1023;
        @SerializedName("1024")
        private List<Bean> group1024;
        @SerializedName("1025")
        private List<Bean> group1025;
        @SerializedName("1026")
        private List<Bean> group1026;
        @SerializedName("1027")
        private List<Bean> group1027;
        @SerializedName("1028")
        private List<Bean> group1028;
        @SerializedName("1029")
        private List<Bean> group1029;
        @SerializedName("1030")
        private List<Bean> group1030;
        @SerializedName("1031")
        private List<Bean> group1031;
        @SerializedName("1032")
        private List<Bean> group1032;
        @SerializedName("1033")
        private List<Bean> group1033;
        @SerializedName("1034")
        private List<Bean> group1034;
        @SerializedName("1035")
        private List<Bean> group1035;
        @SerializedName("1036")
        private List<Bean> group1036;
        @SerializedName("1037")
        private List<Bean> group1037;
        @SerializedName("1038")
        private List<Bean> group1038;
        /**
         * Last key in the block; a key of "1040" or above has no field and is ignored during
         * parsing.
         */
        @SerializedName("1039")
        private List<Bean> group1039;

        /**
         * Each getter returns the stored list itself rather than a copy, so changes made through
         * it are visible on this object.
         */
        public List<Bean> getGroup1() {
            return group1;
        }

        /**
         * Setters keep the passed reference, null included; a null set here looks the same to
         * callers as a key absent from the response.
         */
        public void setGroup1(List<Bean> group1) {
            this.group1 = group1;
        }

        /**
         * Getters and setters follow field order; each getGroupN and setGroupN pair reads and
         * writes the field annotated with key "N".
         */
        public List<Bean> getGroup1000() {
            return group1000;
        }

        public void setGroup1000(List<Bean> group1000) {
            this.group1000 = group1000;
        }

        public List<Bean> getGroup1001() {
            return group1001;
        }

        public void setGroup1001(List<Bean> group1001) {
            this.group1001 = group1001;
        }

        public List<Bean> getGroup1002() {
            return group1002;
        }

        public void setGroup1002(List<Bean> group1002) {
            this.group1002 = group1002;
        }

        public List<Bean> getGroup1003() {
            return group1003;
        }

        public void setGroup1003(List<Bean> group1003) {
            this.group1003 = group1003;
        }

        public List<Bean> getGroup1004() {
            return group1004;
        }

        public void setGroup1004(List<Bean> group1004) {
            this.group1004 = group1004;
        }

        public List<Bean> getGroup1005() {
            return group1005;
        }

        public void setGroup1005(List<Bean> group1005) {
            this.group1005 = group1005;
        }

        public List<Bean> getGroup1006() {
            return group1006;
        }

        /**
         * Gson fills fields directly and does not call setters, so these only matter when the
         * object is built or changed by hand.
         */
        public void setGroup1006(List<Bean> group1006) {
            this.group1006 = group1006;
        }

        public List<Bean> getGroup1007() {
            return group1007;
        }

        public void setGroup1007(List<Bean> group1007) {
            this.group1007 = group1007;
        }

        public List<Bean> getGroup1008() {
            return group1008;
        }

        public void setGroup1008(List<Bean> group1008) {
            this.group1008 = group1008;
        }

        public List<Bean> getGroup1009() {
            return group1009;
        }

        public void setGroup1009(List<Bean> group1009) {
            this.group1009 = group1009;
        }

        /**
         * From here the pairs cover keys "1010" to "1019"; as with the others, a null result means
         * that key was not in the parsed list object.
         */
        public List<Bean> getGroup1010() {
            return group1010;
        }

        public void setGroup1010(List<Bean> group1010) {
            this.group1010 = group1010;
        }

        public List<Bean> getGroup1011() {
            return group1011;
        }

        public void setGroup1011(List<Bean> group1011) {
            this.group1011 = group1011;
        }

        public List<Bean> getGroup1012() {
            return group1012;
        }

        public void setGroup1012(List<Bean> group1012) {
            this.group1012 = group1012;
        }

        public List<Bean> getGroup1013() {
            return group1013;
        }

        public void setGroup1013(List<Bean> group1013) {
            this.group1013 = group1013;
        }

        public List<Bean> getGroup1014() {
            return group1014;
        }

        public void setGroup1014(List<Bean> group1014) {
            this.group1014 = group1014;
        }

        public List<Bean> getGroup1015() {
            return group1015;
        }

        public void setGroup1015(List<Bean> group1015) {
            this.group1015 = group1015;
        }

        public List<Bean> getGroup1016() {
            return group1016;
        }

        public void setGroup1016(List<Bean> group1016) {
            this.group1016 = group1016;
        }

        public List<Bean> getGroup1017() {
            return group1017;
        }

        public void setGroup1017(List<Bean> group1017) {
            this.group1017 = group1017;
        }

        public List<Bean> getGroup1018() {
            return group1018;
        }

        public void setGroup1018(List<Bean> group1018) {
            this.group1018 = group1018;
        }

        public List<Bean> getGroup1019() {
            return group1019;
        }

        public void setGroup1019(List<Bean> group1019) {
            this.group1019 = group1019;
        }

        /**
         * Keys "1020" to "1029" follow the same pattern; code that walks several groups has to
         * call each getter by name, because ListBean offers no lookup by key.
         */
        public List<Bean> getGroup1020() {
            return group1020;
        }

        public void setGroup1020(List<Bean> group1020) {
            this.group1020 = group1020;
        }

        public List<Bean> getGroup1021() {
            return group1021;
        }

        public void setGroup1021(List<Bean> group1021) {
            this.group1021 = group1021;
        }

        public List<Bean> getGroup1022() {
            return group1022;
        }

        public void setGroup1022(List<Bean> group1022) {
            this.group1022 = group1022;
        }

        public List<Bean> getGroup1023() {
            return group1023;
        }

        public void setGroup1023(List<Bean> group1023) {
            this.group1023 = group1023;
        }

        public List<Bean> getGroup1024() {
            return group1024;
        }

        public void setGroup1024(List<Bean> group1024) {
            this.group1024 = group1024;
        }

        public List<Bean> getGroup1025() {
            return group1025;
        }

        public void setGroup1025(List<Bean> group1025) {
            this.group1025 = group1025;
        }

        public List<Bean> getGroup1026() {
            return group1026;
        }

        public void setGroup1026(List<Bean> group1026) {
            this.group1026 = group1026;
        }

        public List<Bean> getGroup1027() {
            return group1027;
        }

        public void setGroup1027(List<Bean> group1027) {
            this.group1027 = group1027;
        }

        public List<Bean> getGroup1028() {
            return group1028;
        }

        public void setGroup1028(List<Bean> group1028) {
            this.group1028 = group1028;
        }

        public List<Bean> getGroup1029() {
            return group1029;
        }

        public void setGroup1029(List<Bean> group1029) {
            this.group1029 = group1029;
        }

        /**
         * Keys "1030" to "1039"; the getter for a key missing from the response returns null
         * rather than an empty list, unlike the lazy getters in the earnings info classes.
         */
        public List<Bean> getGroup1030() {
            return group1030;
        }

        public void setGroup1030(List<Bean> group1030) {
            this.group1030 = group1030;
        }

        public List<Bean> getGroup1031() {
            return group1031;
        }

        public void setGroup1031(List<Bean> group1031) {
            this.group1031 = group1031;
        }

        public List<Bean> getGroup1032() {
            return group1032;
        }

        public void setGroup1032(List<Bean> group1032) {
            this.group1032 = group1032;
        }

        public List<Bean> getGroup1033() {
            return group1033;
        }

        public void setGroup1033(List<Bean> group1033) {
            this.group1033 = group1033;
        }

        public List<Bean> getGroup1034() {
            return group1034;
        }

        public void setGroup1034(List<Bean> group1034) {
            this.group1034 = group1034;
        }

        public List<Bean> getGroup1035() {
            return group1035;
        }

        public void setGroup1035(List<Bean> group1035) {
            this.group1035 = group1035;
        }

        public List<Bean> getGroup1036() {
            return group1036;
        }

        public void setGroup1036(List<Bean> group1036) {
            this.group1036 = group1036;
        }

        public List<Bean> getGroup1037() {
            return group1037;
        }

        public void setGroup1037(List<Bean> group1037) {
            this.group1037 = group1037;
        }

        public List<Bean> getGroup1038() {
            return group1038;
        }

        public void setGroup1038(List<Bean> group1038) {
            this.group1038 = group1038;
        }

        /**
         * Getter for the highest key, "1039"; it adds no default, so iterate only after a null
         * check.
         */
        public List<Bean> getGroup1039() {
            return group1039;
        }

        /**
         * Replacing this list through the setter changes what serialization writes under "1039".
         */
        public void setGroup1039(List<Bean> group1039) {
            this.group1039 = group1039;
        }

    }
}
