package com.obnotia.autoventa.Helpers;

/**
 * A Runnable that keeps the value it was built with, so a list item's click action can read its
 * own row's value with getParameter().
 */
public abstract class CustomRunable implements Runnable {
    private Object parameter;

    public CustomRunable(Object parameter) {
        this.parameter = parameter;
    }

    public Object getParameter() {
        return parameter;
    }
}
