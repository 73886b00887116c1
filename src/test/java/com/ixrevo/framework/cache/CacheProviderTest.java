/*
 * Runs the same cache check once per provider name. run() copies the web root's home folder to a
 * temporary folder, sets global.xml's cache-provider there, and loads Run through a new
 * URLClassLoader over the whole test class path. Because that loader's parent is the system
 * loader's parent, every app class and its static state are loaded anew for each provider. Run
 * points the root at the copy, loads the settings and checks table metadata, unit and chart caches
 * and the provider's own store, then shuts the scheduler, both cache libraries and the database
 * connections down. The context loader and the temporary folder are restored and removed even on
 * failure.
 */
package com.ixrevo.framework.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ixrevo.Path;
import com.ixrevo.framework.config.BeanFactory;
import com.ixrevo.framework.config.GlobalSettings;
import com.ixrevo.jdbc.table.TableCache;
import com.ixrevo.jdbc.table.TableMeta;
import com.ixrevo.jdbc.table.TableMetaFactory;
import com.ixrevo.jdbc.util.DBHelper;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.sf.swarmcache.CacheConfigurationManager;
import net.sf.swarmcache.MultiCacheManager;

import org.junit.Test;

/**
 * Each cache provider that global.xml's cache-provider names stores, returns and clears the cached
 * objects of a table, a unit and a chart through CacheUtil. CacheManager picks its provider once
 * per class loader, so each provider runs in a class loader of its own.
 */
public class CacheProviderTest {

	@Test
	public void mapcache() throws Exception {
		run("mapcache");
	}

	@Test
	public void ehcache() throws Exception {
		run("ehcache");
	}

	@Test
	public void swarmcache() throws Exception {
		run("swarmcache");
	}

	/** One provider: the settings of a copy of the web root that names it, loaded as init does. */
	public static class Run implements Callable<Void> {
		private final String provider;
		private final String root;

		public Run(String provider, String root) {
			this.provider = provider;
			this.root = root;
		}

		public Void call() throws Exception {
			// The root points at the temporary copy, so GlobalSettings reads the edited global.xml
			// with the chosen provider.
			Path.setRootPath(root);
			GlobalSettings.load();
			BeanFactory.load();
			// AppConfig is not loaded here: its cacheEnabled starts true, as CONFIGX v41=1 sets it
			try {
				TableMeta meta = TableMetaFactory.getTableMeta("dev", "CONFIGX");
				// Table names are looked up regardless of case: lower case returns the same cached
				// instance.
				assertSame(meta, TableMetaFactory.getTableMeta("dev", "configx"));
				TableCache.clear("dev", "CONFIGX");
				// After clearing, the next lookup builds a new TableMeta instead of returning the
				// old one.
				assertNotSame(meta, TableMetaFactory.getTableMeta("dev", "CONFIGX"));

				// Unit and chart caches of s11 are separate: the same key k holds a different
				// value in each.
				assertTrue(CacheUtil.getUnitCache("s11").put("k", "unit"));
				assertTrue(CacheUtil.getChartCache("s11").put("k", "chart"));
				assertEquals("unit", CacheUtil.getUnitCache("s11").get("k"));
				assertEquals("chart", CacheUtil.getChartCache("s11").get("k"));
				if (provider.equals("ehcache")) {
					// With ehcache the unit entry sits in the cache named 'ixrevo' under the key
					// 's11.104@k'.
					assertNotNull(net.sf.ehcache.CacheManager.getInstance().getCache("ixrevo").get("s11.104@k"));
				} else if (provider.equals("swarmcache")) {
					String channel = CacheConfigurationManager.getConfig().getChannelProperties();
					// With swarmcache the manager of the configured channel holds a cache named
					// 's11.104'.
					assertTrue(MultiCacheManager.getManager(channel).containsCache("s11.104"));
				}
				// clear removes one key and clearAll empties the whole chart cache; both reads
				// return null afterwards.
				CacheUtil.getUnitCache("s11").clear("k");
				assertNull(CacheUtil.getUnitCache("s11").get("k"));
				CacheUtil.getChartCache("s11").clearAll();
				assertNull(CacheUtil.getChartCache("s11").get("k"));
			} finally {
				// Stops the scheduler, both cache libraries and the open connections started
				// inside this loader, so the next provider starts from nothing and the loader can
				// be closed.
				GlobalSettings.getSchedulerService().getScheduler().shutdown();
				MultiCacheManager.shutDown();
				for (Object manager : net.sf.ehcache.CacheManager.ALL_CACHE_MANAGERS.toArray()) {
					((net.sf.ehcache.CacheManager) manager).shutdown();
				}
				DBHelper.closeAll();
			}
			return null;
		}
	}

	private static void run(String provider) throws Exception {
		// Each class path entry becomes a URL of the new loader.
		List<URL> urls = Stream.of(System.getProperty("java.class.path").split(File.pathSeparator))
				.map(CacheProviderTest::url).collect(Collectors.toList());
		java.nio.file.Path root = webroot(provider);
		Thread thread = Thread.currentThread();
		ClassLoader context = thread.getContextClassLoader();
		// The parent skips the application class loader, so Run and the app classes are defined
		// again here instead of being shared with the test's own copies.
		try (URLClassLoader loader = new URLClassLoader(urls.toArray(new URL[0]),
				ClassLoader.getSystemClassLoader().getParent())) {
			// Libraries that find classes through the context loader now see the new loader. Run
			// is created reflectively and used as Callable, a JDK type both loaders share; a cast
			// to Run would fail across loaders.
			thread.setContextClassLoader(loader);
			((Callable<?>) loader.loadClass(Run.class.getName()).getConstructor(String.class, String.class)
					.newInstance(provider, root.toString())).call();
		} finally {
			thread.setContextClassLoader(context);
			try (Stream<java.nio.file.Path> files = Files.walk(root)) {
				// Reverse order deletes each file before the folder holding it.
				files.sorted(Comparator.reverseOrder()).forEach(file -> file.toFile().delete());
			}
		}
	}

	/** A copy of the web root's settings whose global.xml names the provider. */
	private static java.nio.file.Path webroot(String provider) throws Exception {
		// A relative path, so the tests depend on running from the project folder.
		java.nio.file.Path from = new File("src/main/webapp/WEB-INF/home").toPath();
		java.nio.file.Path root = Files.createTempDirectory("s11cache");
		java.nio.file.Path home = root.resolve("WEB-INF/home");
		Files.createDirectories(home.getParent());
		try (Stream<java.nio.file.Path> files = Files.walk(from)) {
			for (java.nio.file.Path file : (Iterable<java.nio.file.Path>) files::iterator) {
				// Walk yields the start folder first, and copying a folder only creates it, so
				// home exists before its files are copied in.
				Files.copy(file, home.resolve(from.relativize(file).toString()));
			}
		}
		java.nio.file.Path global = home.resolve("global.xml");
		String xml = new String(Files.readAllBytes(global), StandardCharsets.UTF_8);
		// Replaces whatever provider the file names; a global.xml without the tag stays unchanged.
		xml = xml.replaceAll("<cache-provider>[^<]*</cache-provider>", "<cache-provider>" + provider + "</cache-provider>");
		Files.write(global, xml.getBytes(StandardCharsets.UTF_8));
		return root;
	}

	private static URL url(String path) {
		try {
			return new File(path).toURI().toURL();
		} catch (Exception e) {
			throw new IllegalStateException(path, e);
		}
	}
}
