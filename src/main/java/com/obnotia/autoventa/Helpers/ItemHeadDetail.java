/*
 * Holds a head/detail text pair with an optional onClick action, which stays null unless assigned.
 */
package com.obnotia.autoventa.Helpers;

public class ItemHeadDetail {


    public String head;
    public String detail;
    public Runnable onClick=null;

    public ItemHeadDetail(String head,String detail) {
        this.head=head;
        this.detail = detail;


    }


}
