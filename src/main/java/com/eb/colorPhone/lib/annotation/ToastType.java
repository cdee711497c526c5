package com.eb.colorPhone.lib.annotation;

/**
 * 定义Toast类型
 */
public @interface ToastType {
    /**
     * 正常
     */
    int NORMAL = 0;
    /**
     * 成功
     */
    int SUCCESS = 1;
    /**
     * 警告
     */
    int WARNING = -1;
    /**
     * 错误
     */
    int ERROR = -2;
}
