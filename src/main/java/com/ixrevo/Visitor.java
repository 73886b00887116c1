/*
 * Per-visitor state built from an HTTP request: locale, mobile detection, per-domain skin
 * overrides and the logged-in user. The constructor takes the locale from the browser when
 * AppConfig allows and a language is present; otherwise it uses the configured default. It marks
 * the visitor as mobile when the lowercased user-agent contains any configured mobile OS string.
 * getSkin prefers the fixed mobile skin, then a per-domain override, then the domain's configured
 * skin. getUser never returns null, because it falls back to a shared Guest.
 */
package com.ixrevo;

import com.ixrevo.framework.config.AppConfig;
import com.ixrevo.framework.config.DomainsSettings;
import com.ixrevo.framework.config.GlobalSettings;
import com.ixrevo.framework.config.LocaleConfig;
import com.ixrevo.user.Guest;
import com.ixrevo.util.Checker;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *
 * 访问者
 *
 **/
public class Visitor implements Serializable {
    
    private static final long serialVersionUID = 1L;
    
    private static final Logger log = LoggerFactory.getLogger(Visitor.class);
    
    /**
     * Static, so it is shared by all visitors and not serialized with them.
     */
    private static final Guest GUEST = new Guest();
    
    private static final String SKIN_MOBILE = "mobile";
    
    private User user;
    
    private String language;
    
    private String country;
    
    private String localeString;
    
    // 是否为移动端访问
    private boolean isMobile = false;
    
    // key : domain id , value : skin
    private Map<String, String> skins = new HashMap<String, String>();
    
    /**
     * Example: browser locale zh/CN gives "zh_CN", and "en" with no country gives "en". An empty
     * browser language falls back to the default locale.
     */
    public Visitor(HttpServletRequest request) {
        if (AppConfig.isCheckBrowserLang()) {
            Locale l = request.getLocale();
            language = l.getLanguage();
            if (!Checker.isEmpty(language)) {
                language = language.toLowerCase();
                localeString = language;
                country = l.getCountry();
                if (!Checker.isEmpty(country)) {
                    country = country.toUpperCase();
                    localeString += "_" + country;
                }
            } else {
                setLocaleString(LocaleConfig.getDefaultLocale());
            }
        } else {
            setLocaleString(LocaleConfig.getDefaultLocale());
        }
        
        // The agent is lowercased but the configured entries are compared as-is, so an entry
        // matches only if it is lowercase. For example, "iphone" matches and "iPhone" does not.
        String agent = request.getHeader("user-agent");
        log.debug("-----user-agent=" + agent);
        List<String> mobileOS = GlobalSettings.getMobileOS();
        if (agent != null && mobileOS != null) {
            // 不区分大小写比较
            agent = agent.toLowerCase();
            for (int i = 0; i < mobileOS.size(); i++) {
                if (agent.indexOf(mobileOS.get(i)) >= 0) {
                    isMobile = true;
                    break;
                }
            }
        }
        
    }
    
    /**
     * Mobile visitors always get "mobile", and any per-domain override set through setSkin is
     * ignored for them.
     */
    public String getSkin(String domain) {
        if (isMobile)
            return SKIN_MOBILE;
        
        String skin = skins.get(domain);
        return skin == null ? DomainsSettings.getSkin(domain) : skin;
    }
    
    public void setSkin(String domain, String skin) {
        skins.put(domain, skin);
    }
    
    /**
     * Falls back to the shared guest, so callers never receive null.
     */
    public User getUser() {
        return user == null ? GUEST : user;
    }
    
    public void setUser(User user) {
        this.user = user;
    }
    
    public String getLocaleString() {
        return localeString;
    }
    
    /**
     * An empty value is ignored and the previous locale is kept.
     */
    public void setLocaleString(String localeString) {
        if (Checker.isEmpty(localeString))
            return;
        
        // Takes a two-letter language and a two-letter country at fixed positions: "en_us" gives
        // "en_US", while "zh_C" throws StringIndexOutOfBoundsException. A leading underscore goes
        // to the else branch.
        if (localeString.indexOf("_") > 0) {
            language = localeString.substring(0, 2).toLowerCase();
            country = localeString.substring(3, 5).toUpperCase();
            this.localeString = language + "_" + country;
        } else {
            // With no country part, the whole string is lowercased and any previous country is
            // cleared.
            language = localeString.toLowerCase();
            country = null;
            this.localeString = language;
        }
    }
    
    public String getCountry() {
        return country;
    }
    
    public String getLanguage() {
        return language;
    }
    
    public boolean isMobile() {
        return isMobile;
    }
    
}
