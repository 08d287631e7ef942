/*
 * Holds the data for a refund application: amount, description, time, amount limit and images,
 * plus the refund types and reasons offered as choices. The two nested beans are Parcelable so
 * they can be packed into a Parcel, for example to pass them between Android components; the outer
 * class is not Parcelable. The type and reason adapters show each bean's text and treat checked ==
 * 1 as selected.
 */
package com.callalio.mallcenter.info;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Buy9580InfoRefundApply {

    private String refund_amount;
    private String refund_desc;
    private String refund_add_time;
    /**
     * Kept as a string like the other amounts; this class neither parses it nor compares it with
     * refund_amount.
     */
    private String refund_amount_limit;
    /**
     * The element type is a wildcard, so callers must cast any entry they read.
     */
    private List<?> refund_images;
    private ArrayList<RefundTypesBean> refund_types;
    private ArrayList<RefundReasonsBean> refund_reasons;

    public String getRefund_amount() {
        return refund_amount;
    }

    public void setRefund_amount(String refund_amount) {
        this.refund_amount = refund_amount;
    }

    public String getRefund_desc() {
        return refund_desc;
    }

    public void setRefund_desc(String refund_desc) {
        this.refund_desc = refund_desc;
    }

    public String getRefund_add_time() {
        return refund_add_time;
    }

    public void setRefund_add_time(String refund_add_time) {
        this.refund_add_time = refund_add_time;
    }

    public String getRefund_amount_limit() {
        return refund_amount_limit;
    }

    public void setRefund_amount_limit(String refund_amount_limit) {
        this.refund_amount_limit = refund_amount_limit;
    }

    public List<?> getRefund_images() {
        return refund_images;
    }

    public void setRefund_images(List<?> refund_images) {
        this.refund_images = refund_images;
    }

    public ArrayList<RefundTypesBean> getRefund_types() {
        return refund_types;
    }

    public void setRefund_types(ArrayList<RefundTypesBean> refund_types) {
        this.refund_types = refund_types;
    }

    public ArrayList<RefundReasonsBean> getRefund_reasons() {
        return refund_reasons;
    }

    public void setRefund_reasons(ArrayList<RefundReasonsBean> refund_reasons) {
        this.refund_reasons = refund_reasons;
    }

    /**
     * A selectable refund type. value holds an int alongside the label, and checked is 1 when the
     * type is selected.
     */
    public static class RefundTypesBean implements Parcelable {

        private String text;
        private int value;
        private int checked;

        /**
         * The only constructor reads from a Parcel in the order writeToParcel writes: text, then
         * value, then checked. Changing one order without the other would put values into the
         * wrong fields.
         */
        protected RefundTypesBean(Parcel in) {
            text = in.readString();
            value = in.readInt();
            checked = in.readInt();
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        public int getChecked() {
            return checked;
        }

        public void setChecked(int checked) {
            this.checked = checked;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(text);
            dest.writeInt(value);
            dest.writeInt(checked);
        }

        @Override
        public int describeContents() {
            // The bean holds no special objects such as file descriptors, so it returns 0.
            return 0;
        }

        /**
         * Parcelable requires this creator to rebuild instances; newArray only allocates an array
         * of nulls.
         */
        public static final Creator<RefundTypesBean> CREATOR = new Creator<RefundTypesBean>() {
            @Override
            public RefundTypesBean createFromParcel(Parcel in) {
                return new RefundTypesBean(in);
            }

            @Override
            public RefundTypesBean[] newArray(int size) {
                return new RefundTypesBean[size];
            }
        };

    }

    /**
     * A selectable refund reason with only a label and a checked flag, written to a Parcel as text
     * and then checked.
     */
    public static class RefundReasonsBean implements Parcelable {

        private String text;
        private int checked;

        /**
         * Reads text and then checked, matching writeToParcel, so the Parcel must come from that
         * method or from a writer that uses the same order.
         */
        protected RefundReasonsBean(Parcel in) {
            text = in.readString();
            checked = in.readInt();
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public int getChecked() {
            return checked;
        }

        public void setChecked(int checked) {
            this.checked = checked;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(text);
            dest.writeInt(checked);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The Android framework uses this creator to rebuild reasons from a Parcel.
         */
        public static final Creator<RefundReasonsBean> CREATOR = new Creator<RefundReasonsBean>() {
            @Override
            public RefundReasonsBean createFromParcel(Parcel in) {
                return new RefundReasonsBean(in);
            }

            @Override
            public RefundReasonsBean[] newArray(int size) {
                return new RefundReasonsBean[size];
            }
        };

    }
}
