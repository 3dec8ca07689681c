/*
 * Checks SdkConfig's two stores: values read from the application's manifest meta-data, and menu
 * lists kept per spot tag. The meta-data is replaced by writing the package info through
 * Robolectric's package manager shadow. After that, reloadInstance must be called for the instance
 * to see the new values, while getInstance keeps returning what was read before.
 */
package com.belratix.allavel.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;

import com.belratix.allavel.bean.MenuInfo;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The news SDK's settings: the manifest keys and the menus. */
@RunWith(RobolectricTestRunner.class)
public class SdkConfigTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void readsTheManifestKeysAndReloadReadsThemAgain() {
        // Surrounding spaces are trimmed off, while the text NULL and an all-blank value both read
        // back as unknown.
        setMetaData("MANA_APPKEY", "  key-1 ", "MANA_AppSecret", "NULL", "MANA_APPID", "  ");
        SdkConfig config = SdkConfig.reloadInstance(app);
        assertEquals("key-1", config.getConfigValue("MANA_APPKEY"));
        assertEquals("unknown", config.getConfigValue("MANA_AppSecret"));
        assertEquals("unknown", config.getConfigValue("MANA_APPID"));

        // putInt lands in the very bundle the package info now holds, because setMetaData returns
        // it after installing it, and the int reads back as the text 42.
        setMetaData("MANA_APPKEY", "key-2", "MANA_AppSecret", " secret ").putInt("MANA_APPID", 42);
        assertEquals("key-1", SdkConfig.getInstance(app).getConfigValue("MANA_APPKEY"));
        // Reload refreshes the existing instance in place, so the earlier reference sees the new
        // values.
        assertSame(config, SdkConfig.reloadInstance(app));
        assertEquals("key-2", config.getConfigValue("MANA_APPKEY"));
        assertEquals("secret", config.getConfigValue("MANA_AppSecret"));
        assertEquals("42", config.getConfigValue("MANA_APPID"));
    }

    @Test
    public void keepsMenusBySpotTag() {
        List<MenuInfo> menus = Collections.singletonList(new MenuInfo());
        SdkConfig.putMenuInfoList("101", menus);
        SdkConfig config = SdkConfig.getInstance(app);
        // The same list object comes back, and an unknown tag gives null rather than an empty
        // list.
        assertSame(menus, config.getMenuInfoList("101"));
        assertNull(config.getMenuInfoList("999"));
    }

    private Bundle setMetaData(String... keysAndValues) {
        Bundle metaData = new Bundle();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            metaData.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        // Installs the bundle as the app's meta-data, replacing whatever an earlier call set; the
        // key/value array needs an even length or the loop reads past its end.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
        return metaData;
    }
}
