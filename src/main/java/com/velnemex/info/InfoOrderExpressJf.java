/*
 * Holds pickup details and a shipment tracking result together: three order_pickup_ strings, the
 * capitalised tracking fields, carrier display fields, and a list of TracesBean steps, each
 * pairing an AcceptTime with an AcceptStation. Every member is plain get and set with no parsing,
 * so times, state and codes stay as the text they were given.
 */
package com.velnemex.info;

import java.util.List;

public class InfoOrderExpressJf {


    private String order_pickup_surename;
    private String order_pickup_phone;
    private String order_pickup_address;

    public String getOrder_pickup_surename() {
        return order_pickup_surename;
    }

    public void setOrder_pickup_surename(String order_pickup_surename) {
        this.order_pickup_surename = order_pickup_surename;
    }

    public String getOrder_pickup_phone() {
        return order_pickup_phone;
    }

    public void setOrder_pickup_phone(String order_pickup_phone) {
        this.order_pickup_phone = order_pickup_phone;
    }

    public String getOrder_pickup_address() {
        return order_pickup_address;
    }

    public void setOrder_pickup_address(String order_pickup_address) {
        this.order_pickup_address = order_pickup_address;
    }

    /**
     * These fields keep capitalised names, unlike the rest. Setters such as setLogisticCode assign
     * without this. because the parameter's lower-case name differs from the field. If either name
     * is changed to match the other, the assignment would hit the parameter instead and the field
     * would stay unchanged.
     */
    private String LogisticCode;
    private String ShipperCode;
    private String State;
    private String EBusinessID;
    /**
     * Primitive boolean, so a result that was never filled in reads as false through isSuccess,
     * the same as an explicit failure.
     */
    private boolean Success;
    private String express_name;
    private String tel;
    private String logo;
    /**
     * Stored and returned by reference and null until setTraces is called. The steps are never
     * sorted, so their order is whatever order the list arrived in.
     */
    private List<TracesBean> Traces;

    public String getLogisticCode() {
        return LogisticCode;
    }

    public void setLogisticCode(String logisticCode) {
        LogisticCode = logisticCode;
    }

    public String getShipperCode() {
        return ShipperCode;
    }

    public void setShipperCode(String shipperCode) {
        ShipperCode = shipperCode;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public String getEBusinessID() {
        return EBusinessID;
    }

    public void setEBusinessID(String EBusinessID) {
        this.EBusinessID = EBusinessID;
    }

    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean Success) {
        this.Success = Success;
    }

    public String getExpress_name() {
        return express_name;
    }

    public void setExpress_name(String express_name) {
        this.express_name = express_name;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public List<TracesBean> getTraces() {
        return Traces;
    }

    public void setTraces(List<TracesBean> Traces) {
        this.Traces = Traces;
    }

    /**
     * One tracking step. AcceptTime stays a string, so ordering or formatting by time needs
     * parsing elsewhere.
     */
    public static class TracesBean {

        private String AcceptTime;
        private String AcceptStation;

        public String getAcceptTime() {
            return AcceptTime;
        }

        public void setAcceptTime(String AcceptTime) {
            this.AcceptTime = AcceptTime;
        }

        public String getAcceptStation() {
            return AcceptStation;
        }

        public void setAcceptStation(String AcceptStation) {
            this.AcceptStation = AcceptStation;
        }
    }
}
