package com.elnolin.lianshang.bean;

/**
 * A shop employee found by employee code (employee/show): who an offline payment goes to.
 */
public class ShopEmployeeBean {

    private String employeeId;
    private String employeeName;
    private String storeName;

    public String getEmployeeId() {
        return employeeId;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public String getStoreName() {
        return storeName;
    }
}
