/*
 * Parsed by Gson from the /mobile/config reply; the two list fields take their element types from
 * their declared generics.
 */
package io.swagger.client.model;

import com.belrito.base.model.*;

import java.util.List;

public class MobileConfigDto {
    public AppConfig appConfig;
    public ThemeConfig themeConfig;
    public MenuConfig menuConfig;
    public List<Integration> integrations;
    public List<MenuItem> menuItems;
    public String countryCodes;
}
