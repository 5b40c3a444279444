package com.tordatec.testing;

import dalvik.system.DexFile;
import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDexFile;

/**
 * ARouter 1.5.2 finds its generated ARouter$$Root/Group/Interceptors/Providers classes by opening
 * ApplicationInfo.sourceDir as a dalvik.system.DexFile and listing its classes
 * (ClassUtils.getFileNameByPackageName). Under Robolectric there is no dex, so this shadow lists
 * the classes of ARouter's generated package from the JVM class path instead (directories and jars).
 * Registered for every test in src/test/resources/robolectric.properties (shadows=...).
 * Extends Robolectric's own ShadowDexFile so its behaviour is kept.
 */
@Implements(DexFile.class)
public class ShadowDexFileForARouter extends ShadowDexFile {
    static final String PACKAGE = "com.alibaba.android.arouter.routes";

    @Implementation
    protected Enumeration<String> entries() {
        TreeSet<String> names = new TreeSet<>();
        String dir = PACKAGE.replace('.', '/');
        try {
            Enumeration<URL> urls = ShadowDexFileForARouter.class.getClassLoader().getResources(dir);
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                if ("file".equals(url.getProtocol())) {
                    String[] files = new File(URI.create(url.toString())).list();
                    for (String f : files == null ? new String[0] : files) {
                        if (f.endsWith(".class")) names.add(PACKAGE + "." + f.substring(0, f.length() - 6));
                    }
                } else if ("jar".equals(url.getProtocol())) {
                    URLConnection c = url.openConnection();
                    c.setUseCaches(false);
                    try (JarFile jar = ((JarURLConnection) c).getJarFile()) {
                        for (JarEntry e : Collections.list(jar.entries())) {
                            String n = e.getName();
                            if (n.startsWith(dir + "/") && n.endsWith(".class") && n.indexOf('/', dir.length() + 1) < 0) {
                                names.add(n.substring(0, n.length() - 6).replace('/', '.'));
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return Collections.enumeration(names);
    }
}
