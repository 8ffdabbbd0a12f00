/*
 * Holds one media entry: either an arbitrary object with a flag, or a URL string with a status,
 * depending on which constructor built it.
 */
package com.dorsalia.outputlist.medialibraryvideo.mediachooser;

public  class OutputMediaModel {

    boolean flag;
    public String url = null;
    public Object obj;
    public boolean status = false;

    public OutputMediaModel(Object foldername, boolean flag) {
        this.obj = foldername;
        this.flag = flag;
    }

    public OutputMediaModel(String uri, boolean status) {
        this.url = uri;
        this.status = status;
    }

    public boolean getFlag() {
        return flag;
    }

    public Object getObj() {
        return obj;
    }
}
