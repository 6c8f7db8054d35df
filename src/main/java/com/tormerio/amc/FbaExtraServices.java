/*
 * Plain data holder for one row of FBA extra-service data: an integer id, the service label, and
 * two costs kept as text, one for non-media and media items and one for oversize items. Setters
 * store values unchecked, and unset fields stay 0 or null.
 */
package com.tormerio.amc;

/**
 * POJO for the FBA extra services data in database
 */
public class FbaExtraServices {

    private int id;
    private String extraService;
    private String costNonMediaMedia;
    private String costOversize;

    public void setId(int id) {
        this.id = id;
    }

    public void setExtraService(String extraService) {
        this.extraService = extraService;
    }

    public void setCostNonMediaMedia(String costNonMediaMedia) {
        this.costNonMediaMedia = costNonMediaMedia;
    }

    public void setCostOversize(String costOversize) {
        this.costOversize = costOversize;
    }

    public int getId() {
        return id;
    }

    public String getExtraService() {
        return extraService;
    }

    public String getCostNonMediaMedia() {
        return costNonMediaMedia;
    }

    public String getCostOversize() {
        return costOversize;
    }
}
