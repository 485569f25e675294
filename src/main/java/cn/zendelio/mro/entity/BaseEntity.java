/*
 * Generic envelope that Gson fills by reflection, with the payload typed by T. Field names must
 * match the JSON keys exactly, since no field carries a serialized-name mark. There are no
 * setters.
 */
package cn.zendelio.mro.entity;

import java.io.Serializable;

/**
 * Every answer of the server: Status 1 done, 0 refused, Msg, Data. The update host wraps the same
 * fields in "d".
 */
public class BaseEntity<T> implements Serializable {
    private int Status;
    private String Msg;
    private T Data;
    /**
     * Null unless the answer carries a d object.
     */
    private BaseEntity<T> d;

    public int getStatus() {
        return Status;
    }

    public String getMsg() {
        return Msg;
    }

    public T getData() {
        return Data;
    }

    public BaseEntity<T> getD() {
        return d;
    }
}
