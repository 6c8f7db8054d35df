/*
 * Plain data holder for one marketplace row: an integer id, plus the marketplace name and its
 * currency, both as Strings; setters store values unchecked, and unset fields stay 0 or null.
 */
package com.tormerio.amc;

/*
 * POJO for the marketplaces in the database
 */
public class Marketplace {

    private int id;
    private String marketplace;
    private String currency;

    public void setId(int id) {
        this.id = id;
    }

    public void setMarketplace(String marketplace) {
        this.marketplace = marketplace;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public int getId() {
        return id;
    }

    public String getMarketplace() {
        return marketplace;
    }

    public String getCurrency() {
        return currency;
    }
}
