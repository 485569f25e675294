/*
 * Key names for intent extras passed when this package starts activities.
 */
package cn.zendelio.mro.ui;

public interface IntentConst {

    public final static String IsGoodReceive = "IsGoodReceive";
    public final static String ProductName = "ProductName";
    public final static String ProductDetail = "ProductDetail";

}
