/*
 * Holds one list row's head text, detail text and optional action Runnable.
 */
package com.obnotia.autoventa.Helpers;

public class CustomItemHeadDetail {
    public String head;
    public String detail;
    public Runnable onClick = null;
    public CustomItemHeadDetail(String mHead,String mDetail){
        head=mHead;
        detail = mDetail;
    }
}
