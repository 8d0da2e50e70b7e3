/*
 * Plain public fields with no checks; the class has only the default constructor.
 */
package com.daldanix.config;

import base.bean.BaseBean;

/**
 * The remote "update" prompt: its title, text and the link its button opens.
 */
public class UpdateBean extends BaseBean {
    public String title;
    public String content;
    public String url;
}
