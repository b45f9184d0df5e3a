/*
 * Sets up local storage, asset paths, networking and the map engine, then serves the engine three
 * helpers through a MapProvider: storage paths, a tile fetcher and an icon loader. Each helper
 * holds the view by a weak reference and returns null or a bare cache hit once the view is
 * collected. Fetched urls are gated and recorded by one RequestTracker owned by the view. Style
 * urls go over a direct HttpURLConnection and all others through NetManager. Icons come from
 * caches, then from files and assets in a fixed order, and some are scaled by densityScale, which
 * initialize sets.
 */
package com.tencent.tencentmap.mapsdk.maps.tiles;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.tencent.map.lib.ExtraDataProvider;
import com.tencent.map.lib.IconProvider;
import com.tencent.map.lib.MapDataProvider;
import com.tencent.map.lib.basemap.data.GeoPoint;
import com.tencent.map.lib.util.StringUtil;
import com.tencent.map.lib.util.SystemUtil;
import com.tencent.tencentmap.io.AssetUtil;
import com.tencent.tencentmap.io.FileUtil;
import com.tencent.tencentmap.io.QStorageManager;
import com.tencent.tencentmap.mapsdk.maps.TencentMapOptions;
import com.tencent.tencentmap.mapsdk.maps.internal.RequestTracker;
import com.tencent.tencentmap.net.NetManager;
import com.tencent.tencentmap.net.NetResponse;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

public class TileMapView extends BaseMapView {

    private int state = 0;

    /**
     * Simple class name of the constructing Context; fetchTile passes it to
     * ResourceUtil.getUrlSuffix for every url not ending in ".jpg".
     */
    private String contextName = "UNKNOWN";

    /**
     * Shared by every fetchTile call: shouldRequest filters urls up front, and markLoaded records
     * formatted urls after a successful load.
     */
    private RequestTracker tileRequestTracker = new RequestTracker();

    /**
     * Stays 1 until initialize sets it to device density divided by two; BitmapLoader scales
     * selected icons by it.
     */
    private float densityScale = 1f;

    private TencentMapOptions mapOptions;

    /**
     * Handed to initMapEngine so the engine can reach storagePaths, tileFetcher and iconProvider
     * below.
     */
    public MapDataProvider layerProvider = new MapProvider(this);

    /**
     * Instance initializers run after super(context) returns, so getContext() sees what
     * BaseMapView stored; StoragePaths still copes with a null context.
     */
    StoragePathProvider storagePaths = new StoragePaths(this.getContext());
    DataDownloader tileFetcher = new TileFetcher(this);
    IconProvider iconProvider = new BitmapLoader(this);

    public TileMapView(Context context, TencentMapOptions mapOptions) {
        super(context);
        this.contextName = context.getClass().getSimpleName();
        this.mapOptions = mapOptions;
    }

    public void initialize() {
        Context context = this.getContext();
        // A density of 2.0 gives a scale of 1 (icons unchanged), and 3.0 gives 1.5.
        this.densityScale = SystemUtil.getDensity(context) / 2.0f;

        // NetManager is initialised here because the fetcher's non-style requests go through
        // NetManager.getInstance().doGet.
        NetManager.getInstance().init(context);

        QStorageManager qStorageManager = QStorageManager.getInstance(context);
        // Creates the directories that loadLocalBitmap searches first and that StoragePaths
        // reports to the engine.
        FileUtil.ensureDirectory(qStorageManager.getMapPath());
        FileUtil.ensureDirectory(qStorageManager.getSatPath());
        FileUtil.ensureDirectory(qStorageManager.getConfigPath());
        FileUtil.ensureDirectory(qStorageManager.getAssetsLoadPath());

        // A custom assets path takes priority; the custom local path is applied only when no
        // assets path is set, and whichever is set becomes the third source loadLocalBitmap tries.
        if (this.mapOptions != null) {
            if (this.mapOptions.getCustomAssetsPath() != null) {
                AssetUtil.setCustomAssetsPath(this.mapOptions.getCustomAssetsPath());
            } else if (this.mapOptions.getCustomLocalPath() != null) {
                AssetUtil.setCustomLocalPath(this.mapOptions.getCustomLocalPath());
            }
        }

        MapSdkInitializer.init(context);
        // The map is only asked for after the engine is initialised, so the server url and the
        // config updater act on the engine's map.
        initMapEngine(this.layerProvider, MapEngineConfig.getDefault());
        getMap().setServerUrl("http://" + MapServerUrls.getHost());

        MapConfigUpdater.create(getContext(), getMap()).start();
    }

    /**
     * Returns the first stream that opens, in this order: config dir, assets-load dir, custom
     * assets or custom local path, bundled asset, plain app asset. The name is appended to each
     * base path as it is, and null is returned for an empty name or when no source opens.
     */
    private Bitmap loadLocalBitmap(Context context, String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }

        InputStream inputStream = FileUtil.openFile(QStorageManager.getInstance(context).getConfigPath() + name);
        if (inputStream == null) {
            inputStream = FileUtil.openFile(QStorageManager.getInstance(context).getAssetsLoadPath() + name);
        }

        if (inputStream == null) {
            if (AssetUtil.getCustomAssetsPath() != null) {
                inputStream = AssetUtil.openAsset(context, AssetUtil.getCustomAssetsPath() + name);
            } else if (AssetUtil.getCustomLocalPath() != null) {
                inputStream = FileUtil.openFile(AssetUtil.getCustomLocalPath() + name);
            }
        }

        if (inputStream == null) {
            inputStream = AssetUtil.openBundledAsset(context, name);
        }

        if (inputStream == null) {
            inputStream = AssetUtil.openAsset(context, name);
        }

        if (inputStream == null) {
            return null;
        }

        // decodeStream yields null for data it cannot decode, so callers get null in that case
        // too.
        Bitmap result = BitmapFactory.decodeStream(inputStream);
        FileUtil.closeQuietly(inputStream);
        return result;
    }

    /**
     * Thin adapter over QStorageManager; when built with a null context every getter returns null.
     */
    private static class StoragePaths implements StoragePathProvider {

        private final QStorageManager storageManager;

        public StoragePaths(Context context) {
            if (context != null) {
                // Uses the application context, so the singleton lookup is not tied to the view's
                // own Context.
                storageManager = QStorageManager.getInstance(context.getApplicationContext());
            } else {
                storageManager = null;
            }
        }

        @Override
        public String getMapPath() {
            if (storageManager != null) {
                return storageManager.getMapPath();
            } else {
                return null;
            }
        }

        @Override
        public String getSatPath() {
            if (storageManager != null) {
                return storageManager.getSatPath();
            } else {
                return null;
            }
        }

        @Override
        public String getConfigPath2() {
            if (storageManager != null) {
                return storageManager.getConfigPath();
            } else {
                return null;
            }
        }

        @Override
        public String getAssetsLoadPath2() {
            if (storageManager != null) {
                return storageManager.getAssetsLoadPath();
            } else {
                return null;
            }
        }
    }

    /**
     * Downloads tile and style bytes for the engine, returning null for any refusal, non-200
     * status, error or collected view.
     */
    public static class TileFetcher implements DataDownloader {

        private final WeakReference<TileMapView> tileMapView;

        public TileFetcher(TileMapView tileMapView) {
            this.tileMapView = new WeakReference<>(tileMapView);
        }

        @Override
        public byte[] fetchTile(String url) {
            // Once the view is collected nothing is fetched, since the tracker and contextName
            // live on the view.
            if (tileMapView == null || tileMapView.get() == null) {
                return null;
            }
            // this request is not allowed
            if (!tileMapView.get().tileRequestTracker.shouldRequest(url)) {
                return null;
            }

            // Both legacy path prefixes are rewritten to the current service path before the full
            // url is built; a null url skips this step.
            if (url != null) {
                url = url.replace("/mvd_map", MapServerUrls.getServicePath());
                url = url.replace("/mobile_newmap", MapServerUrls.getServicePath());
            }

            String formattedUrl = MapServerUrls.buildUrl(url);
            // style requests are loaded through a plain connection
            if (formattedUrl.contains("styleid")
                    && formattedUrl.contains("scene")
                    && formattedUrl.contains("version")) {
                // A url containing "styleid", "scene" and "version" all at once counts as a style
                // request and is read over a raw connection with a 10 second connect timeout.
                HttpURLConnection connection = null;
                InputStream inputStream = null;

                try {
                    URL requestUrl = new URL(formattedUrl);
                    connection = (HttpURLConnection) requestUrl.openConnection();
                    connection.addRequestProperty("User-Agent", "androidsdk");
                    connection.setConnectTimeout(10 * 1000);

                    int responseCode = connection.getResponseCode();
                    // A non-200 status returns null before markLoaded, so the url is not recorded
                    // as loaded.
                    if (responseCode != HttpURLConnection.HTTP_OK) {
                        return null;
                    }

                    inputStream = connection.getInputStream();
                    byte[] buffer = FileUtil.readBytes(inputStream);

                    // Urls containing "qt=rtt" are never passed to markLoaded, on either request
                    // path.
                    if (!formattedUrl.contains("qt=rtt")) {
                        tileMapView.get().tileRequestTracker.markLoaded(formattedUrl);
                    }

                    return buffer;
                } catch (Throwable t) {
                    // Any Throwable, errors included, turns into null; the finally block still
                    // disconnects and closes the stream.
                    return null;
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                    if (inputStream != null) {
                        FileUtil.closeQuietly(inputStream);
                    }
                }
            } else {
                // ".jpg" urls are sent unchanged; every other url gets the context-based suffix.
                // The tracker is always told the formatted url, not this suffixed one.
                String requestUrl = formattedUrl;
                if (!formattedUrl.endsWith(".jpg")) {
                    requestUrl = formattedUrl + ResourceUtil.getUrlSuffix(tileMapView.get().contextName);
                }

                NetResponse response;
                try {
                    response = NetManager.getInstance().doGet(requestUrl, "androidsdk");
                } catch (Exception e) {
                    return null;
                }

                // Any non-null response counts as loaded and its data is returned even if that
                // data is null.
                if (response == null) {
                    return null;
                }
                if (!formattedUrl.contains("qt=rtt")) {
                    tileMapView.get().tileRequestTracker.markLoaded(formattedUrl);
                }
                return response.data;
            }
        }
    }

    /**
     * Bridge the engine queries for helpers; each getter returns null once the view is collected.
     */
    public static class MapProvider implements MapDataProvider {

        private final WeakReference<TileMapView> tileMapView;

        public MapProvider(TileMapView tileMapView) {
            this.tileMapView = new WeakReference<>(tileMapView);
        }

        @Override
        public StoragePathProvider getStoragePaths() {
            if (tileMapView == null || tileMapView.get() == null) {
                return null;
            }
            return tileMapView.get().storagePaths;
        }

        @Override
        public DataDownloader getTileFetcher() {
            if (tileMapView == null || tileMapView.get() == null) {
                return null;
            }
            return tileMapView.get().tileFetcher;
        }

        @Override
        public IconProvider getIconProvider() {
            if (tileMapView == null || tileMapView.get() == null) {
                return null;
            }
            return tileMapView.get().iconProvider;
        }

        @Override
        public ExtraDataProvider getExtraProvider() {
            // No extra data provider is offered.
            return null;
        }
    }

    /**
     * Supplies icon bitmaps to the engine, checking the caches before any loading.
     */
    private static class BitmapLoader extends BaseIconProvider {

        private final WeakReference<TileMapView> tileMapView;

        public BitmapLoader(TileMapView tileMapView) {
            this.tileMapView = new WeakReference<>(tileMapView);
        }

        @Override
        public Bitmap loadBitmap(String iconName) {
            int resId = getResourceId(iconName);
            // A negative resource id means the icon is loaded by file name; otherwise the resource
            // id is decoded directly.
            String bitmapId = resId < 0 ? getIconFileName(iconName) : Integer.toString(resId);

            // Cache hits are returned as they are, unscaled, and are still returned after the view
            // is collected.
            Bitmap result = BitmapCache.get(iconName);
            if (result == null) {
                result = ResourceUtil.iconCache.get(iconName);
            }
            if (tileMapView == null || tileMapView.get() == null) {
                return result;
            }

            try {
                if (result == null) {
                    result = resId < 0
                            ? tileMapView.get().loadLocalBitmap(tileMapView.get().getContext(), bitmapId)
                            : ResourceUtil.decodeResource(tileMapView.get().getContext(), resId);
                    // poi icons and map config images are scaled to the screen density
                    if (result != null && !StringUtil.isEmpty(iconName)) {
                        // Example: "poi_icon.png" at density 3.0 is scaled by 1.5. Every "mapcfg_"
                        // image except "mapcfg_window.png" is scaled the same way; any other name
                        // keeps its decoded size.
                        if (iconName.equals("poi_icon.png")
                                || iconName.equals("poi_icon_navi.png")
                                || iconName.equals("poi_icon_dark.png")
                                || iconName.equals("poi_icon_sat.png")
                                || iconName.equals("poi_icon_indoor.png")) {
                            result = BitmapUtil.scale(result, tileMapView.get().densityScale);
                        } else if (iconName.startsWith("mapcfg_")) {
                            if (!iconName.equals("mapcfg_window.png")) {
                                result = BitmapUtil.scale(result, tileMapView.get().densityScale);
                            }
                        }
                    }
                }
            } catch (OutOfMemoryError e) {

            }

            // If decoding or scaling runs out of memory, result keeps its last value: null, or the
            // bitmap before scaling.
            return result;
        }

        @Override
        public String getKey(GeoPoint geoPoint) {
            // Always returns null, whatever the point.
            return null;
        }
    }

}
