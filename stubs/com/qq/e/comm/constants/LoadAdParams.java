package com.qq.e.comm.constants;

import java.util.Map;

/** Stand-in for the GDT ad SDK's load parameters: extra developer data sent with a request. */
public class LoadAdParams {
    private Map<String, String> devExtra;

    public void setDevExtra(Map<String, String> devExtra) {
        this.devExtra = devExtra;
    }
}
