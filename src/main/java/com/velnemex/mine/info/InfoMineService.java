/*
 * Holds the customer-service page data: a list of service contacts, a list of problems, a hotline
 * text and its icon. Both list getters create and keep an empty ArrayList when the field is null,
 * while the hotline fields come back as stored.
 */
package com.velnemex.mine.info;

import java.util.ArrayList;
import java.util.List;

public class InfoMineService {

    private List<InfoMineServiceListService> customer_service;  //客服
    private List<InfoMineServiceListProblem> problems;          //问题

    private String lines;          //联系热线
    private String lines_icon;          //联系热线图标

    /**
     * Setting the list to null only lasts until the next get, which puts a new empty list in its
     * place.
     */
    public List<InfoMineServiceListService> getCustomer_service() {
        if (customer_service == null) {
            customer_service = new ArrayList<>();
        }
        return customer_service;
    }

    public void setCustomer_service(List<InfoMineServiceListService> customer_service) {
        this.customer_service = customer_service;
    }

    public List<InfoMineServiceListProblem> getProblems() {
        if (problems == null) {
            problems = new ArrayList<>();
        }
        return problems;
    }

    public void setProblems(List<InfoMineServiceListProblem> problems) {
        this.problems = problems;
    }

    public String getLines() {
        return lines;
    }

    public void setLines(String lines) {
        this.lines = lines;
    }

    public String getLines_icon() {
        return lines_icon;
    }

    public void setLines_icon(String lines_icon) {
        this.lines_icon = lines_icon;
    }
}
