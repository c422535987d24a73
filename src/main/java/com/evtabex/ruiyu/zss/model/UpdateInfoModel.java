/*
 * Serializable holder for an update check. It keeps status and is_update flags, content and
 * version strings, and an Adsdk with three double weights. Adsdk is an inner class that is itself
 * Serializable, so serializing an Adsdk also writes its enclosing UpdateInfoModel.
 */
package com.evtabex.ruiyu.zss.model;

import java.io.Serializable;

public class UpdateInfoModel implements Serializable {

    public boolean status;
    public String content;
    public String version;
    public boolean is_update;
    public Adsdk adsdk;

    public boolean isStatus() {
        return status;
    }

    public String getContent() {
        return content;
    }

    public String getVersion() {
        return version;
    }

    public boolean isIs_update() {
        return is_update;
    }

    public Adsdk getAdsdk() {
        return adsdk;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setIs_update(boolean is_update) {
        this.is_update = is_update;
    }

    public void setAdsdk(Adsdk adsdk) {
        this.adsdk = adsdk;
    }

    public class Adsdk implements Serializable {
        public double mdsdk;
        public double busdk;
        public double gdstsdk;

        public double getMdsdk() {
            return mdsdk;
        }

        public double getBusdk() {
            return busdk;
        }

        public double getGdstsdk() {
            return gdstsdk;
        }

        /**
         * The setters take int while the fields and getters are double, so a weight set this way
         * is always whole; a value such as 0.5 can only come from assigning the field directly.
         */
        public void setMdsdk(int mdsdk) {
            this.mdsdk = mdsdk;
        }

        public void setBusdk(int busdk) {
            this.busdk = busdk;
        }

        public void setGdstsdk(int gdstsdk) {
            this.gdstsdk = gdstsdk;
        }

        /**
         * Sums the three weights, for example 2 + 3 + 5 = 10. A share computed as weight / total
         * gives 3 / 10 = 0.3, and with all weights 0 that division gives NaN in double arithmetic.
         */
        public double getTotalWeight(){
            return mdsdk + busdk +gdstsdk;
        }
    }
}
