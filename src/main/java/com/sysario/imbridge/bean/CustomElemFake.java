package com.sysario.imbridge.bean;

import com.alibaba.fastjson.JSONObject;

/** A custom elem; its data is the JSON object the sender gave. */
public class CustomElemFake {
    private JSONObject data;
    private String desc;
    private String extension;

    public JSONObject getData() { return data; }
    public void setData(JSONObject data) { this.data = data; }
    public String getDesc() { return desc; }
    public void setDesc(String desc) { this.desc = desc; }
    public String getExtension() { return extension; }
    public void setExtension(String extension) { this.extension = extension; }
}
