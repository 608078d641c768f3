/*
 * Base type for the models that presenters obtain. execute does nothing here.
 */
package com.elnolin.lianshang.main.frame;

/**
 * 框架API
 *
 */
public class MvpModel {

    public void execute() {
    }
}
