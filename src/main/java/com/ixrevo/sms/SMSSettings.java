/*
 * Reads modem settings once, when the class is first used, from sms.xml in the home path, and
 * exposes them through static getters that SMSSender uses to open the modem.
 */
package com.ixrevo.sms;

import com.ixrevo.Path;
import com.ixrevo.framework.exception.ConfigurationException;
import com.ixrevo.util.FileUtil;
import com.ixrevo.util.XMLUtil;

import org.dom4j.Document;
import org.dom4j.Element;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SMSSettings {
    private static final Logger log = LoggerFactory.getLogger(SMSSettings.class);

    private static String path = Path.getHomePath() + "/sms.xml";

    private static String name;

    private static int baud;

    private static String port;

    private static String product;

    private static String model;

    static {
        // A missing file or any parse error is rethrown as ConfigurationException carrying the
        // path; because it is thrown from a static initializer, it surfaces as
        // ExceptionInInitializerError on first use and leaves the class unusable.
        try {
            if (!FileUtil.exists(path)) {
                log.error("sms file not found:" + path);
                throw new ConfigurationException("sms file not found!");
            }
            Document document = XMLUtil.parseByPath(path);
            Element root = document.getRootElement();
            // The third argument is the fallback for an absent element: empty strings, and -1 for
            // baud, so a missing element does not fail loading.
            name = XMLUtil.getText(root, "name", "");
            port = XMLUtil.getText(root, "port", "");
            baud = XMLUtil.getTextInt(root, "baud", -1);
            product = XMLUtil.getText(root, "product", "");
            model = XMLUtil.getText(root, "model", "");
            System.out.println("name=" + name);
            System.out.println("port=" + port);
            System.out.println("baud=" + baud);
            System.out.println("product=" + product);
            System.out.println("model=" + model);
        } catch (Exception e) {
            log.error("load sms settings failed!");
            throw new ConfigurationException(path, e);
        }
        log.info("load sms settings successfully.");
    }

    public static String getModel() {
        return model;
    }

    public static String getName() {
        return name;
    }

    public static int getBaud() {
        return baud;
    }

    public static String getPort() {
        return port;
    }

    public static String getProduct() {
        return product;
    }
}
