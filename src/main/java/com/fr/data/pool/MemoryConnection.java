/*
 * Keeps one shared connection pool per distinct set of connection settings and hands out
 * connections from it. create builds a key from the driver, URL, user, password and pool
 * attributes. getDataSource then returns the pool registered under that key, or builds, configures
 * and registers a new one, and that pool supplies the connection. All pools live in one static
 * concurrent map. Creating a pool, removing one after a failed borrow, and the full reset all hold
 * the map's monitor, while plain lookups and the reporting methods read the map without locking.
 */
package com.fr.data.pool;

import com.fr.data.core.db.dialect.Dialect;
import com.fr.data.core.db.dialect.DialectFactory;
import com.fr.data.pool.info.PoolInfo;
import com.fr.event.Event;
import com.fr.event.EventDispatcher;
import com.fr.event.Listener;
import com.fr.json.JSONArray;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.log.FineLoggerFactory;
import com.fr.plugin.context.PluginContext;
import com.fr.plugin.observer.PluginEventType;
import com.fr.stable.Filter;
import com.fr.stable.StringUtils;
import com.fr.stable.pool.DataSourceAdapter;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.sql.DataSource;

public class MemoryConnection {

    //m_poolTable用来存放每一个连接池的信息
    private static final Map<String, DataSourceAdapter> M_POOLTABLE = new ConcurrentHashMap<String, DataSourceAdapter>();


    static {
        // The event and its context are ignored: any matching event closes and empties every
        // registered pool, and pools are rebuilt lazily by later create calls.
        Listener<PluginContext> listener = new Listener<PluginContext>() {
            @Override
            public void on(Event event, PluginContext param) {
                MemoryConnection.resetDataSourcePool();
            }
        };

        // Limits the listener to plugin contexts that contain the DataSourceProcessor marker, so
        // other plugins running or stopping leave the pools alone.
        Filter<PluginContext> filter = new Filter<PluginContext>() {

            @Override
            public boolean accept(PluginContext pluginContext) {
                return pluginContext.contain("DataSourceProcessor");
            }
        };

        EventDispatcher.listen(PluginEventType.AfterRun, listener, filter);
        EventDispatcher.listen(PluginEventType.BeforeStop, listener, filter);
    }
    /**
     * Create
     * @param driver String
     * @param url String
     * @param user String
     * @param password String
     * @param dbcpAttr DBCPConnectionPoolAttr
     * @return Connection
     * @throws java.sql.SQLException SQL异常
     */
    public static java.sql.Connection create(String driver, String url, String user,
                                             String password, DBCPConnectionPoolAttr dbcpAttr) throws SQLException {
        //创建连接池的名字
        String poolKey = createKey(driver, url, user, password, dbcpAttr);
        // May build and register a new pool. It returns the underlying pool object, which the
        // catch block compares by identity against the registry entry.
        DataSource dataSource = getDataSource(driver, url, user, password, dbcpAttr, poolKey);
        try {
            return dataSource.getConnection();
        } catch (SQLException e) {
            // Closes and removes the pool for this key under the same lock that guards creation,
            // if it is still the one that failed and not a pool another thread has built since.
            // The next call then builds a fresh pool instead of reusing the one that failed. Close
            // errors are only logged so that removal still happens, and the original exception is
            // rethrown.
            synchronized (M_POOLTABLE) {
                DataSourceAdapter dsa = M_POOLTABLE.get(poolKey);
                if (dsa != null && dsa.get() == dataSource) {
                    try {
                        dsa.close();
                    } catch (Throwable e1){
                        FineLoggerFactory.getLogger().info(e1.getMessage());
                    }
                    M_POOLTABLE.remove(poolKey);
                }
            }
            throw e;
        }
    }

    /**
     * 关闭并清空所有连接池
     */
     public static void resetDataSourcePool() {
         // Holding the monitor keeps getDataSource from registering a new pool between the close
         // loop and the clear below. Without it, such a pool would be dropped from the map without
         // ever being closed.
         synchronized ( M_POOLTABLE ) {
             Iterator<Map.Entry<String, DataSourceAdapter>> iterator
                     = M_POOLTABLE.entrySet().iterator();
             while (iterator.hasNext()) {
                 Map.Entry<String, DataSourceAdapter> entry = iterator.next();
                 // A close failure is only logged, so one broken pool does not stop the rest from
                 // being closed or the map from being cleared.
                 try {
                    entry.getValue().close();
                 }  catch (Throwable e) {
                     FineLoggerFactory.getLogger().info(e.getMessage());
                 }
             }
             M_POOLTABLE.clear();
         }
     }



    private static DataSource getDataSource(String driver, String url, String user, String password,
                                            DBCPConnectionPoolAttr dbcpAttr, String poolKey) {

        // Unlocked fast path: on a hit no lock is taken. On a miss the lookup is repeated under
        // the lock, so two threads racing on the same key build only one pool.
        DataSourceAdapter dataSource = M_POOLTABLE.get(poolKey);

        if (dataSource == null) {
            synchronized (M_POOLTABLE) {
                dataSource = M_POOLTABLE.get(poolKey);
                if (dataSource == null) {
                    dataSource = DataSourceFactory.createDataSourceAdapter();
                    dataSource.setDriverClassName(driver);
                    dataSource.setUrl(url);
                    dataSource.setUsername(user);
                    dataSource.setPassword(password);

                    // The default attribute object is used only for reading settings. The key the
                    // caller already computed still reflects the null.
                    if (dbcpAttr == null) {
                        dbcpAttr = new DBCPConnectionPoolAttr();
                    }
                    /**通过连接池属性获得pool的属性
                     * 没有属性时使用新创建的DBCPConnectionPoolAttr
                     */
                    dataSource.setInitialSize(dbcpAttr.getInitialSize());
                    dataSource.setMaxActive(dbcpAttr.getMaxActive());
                    dataSource.setMaxIdle(dbcpAttr.getMaxIdle());
                    dataSource.setMinIdle(dbcpAttr.getMinIdle());
                    dataSource.setMaxWait(dbcpAttr.getMaxWait());

                    dataSource.setTestOnBorrow(dbcpAttr.isTestOnBorrow());
                    dataSource.setTestOnReturn(dbcpAttr.isTestOnReturn());
                    dataSource.setTestWhileIdle(dbcpAttr.isTestWhileIdle());
                    dataSource.setMinEvictableIdleTimeMillis(dbcpAttr.getMinEvictableIdleTimeMillis());
                    dataSource.setTimeBetweenEvictionRunsMillis(dbcpAttr.getTimeBetweenEvictionRunsMillis());
                    dataSource.setNumTestsPerEvictionRun(dbcpAttr.getNumTestsPerEvictionRun());

                    /**
                     * Validation Query是可选的，如果用户改了testOnBorrow、testOnReturn和testWhileIdle，
                     * 但没修改validationQuery，我们应该诚意的为他选择Validation SQL
                     */
                    if (isdbcpNeedValQuery(dbcpAttr)) {
                        // Reached only when at least one of borrow, return or idle testing is on.
                        String validationQuery = dbcpAttr.getValidationQuery();
                        if (StringUtils.isBlank(validationQuery)){
                            // A blank configured query falls back to the dialect default, which
                            // may open a real database connection to find one.
                            validationQuery=getDefaultValidationQuery(driver,url,user,password);
                        }
                        if(StringUtils.isBlank(validationQuery)){//没有 测试SQL,那么就不去测试连接
                            // Only borrow testing is switched off. Return and idle testing keep
                            // the values set above, even though no query is configured.
                            dataSource.setTestOnBorrow(false);
                        }
                        if (StringUtils.isNotBlank(validationQuery)) {
                            dataSource.setValidationQuery(validationQuery);
                        }
                    }
                    // The pool is registered only after every setting is applied, so readers on
                    // the unlocked fast path never see a partly configured pool.
                    M_POOLTABLE.put(poolKey, dataSource);
                }
            }
        }
        return dataSource.get();
    }


    /**
     * 对于dbcp来说，当 testOnBorrow == true || testOnReturn == true || testWhileIdle == true
     * 这三个属性有一个为true时，需要根据dialect获取  validationQuery - 测试SQL
     * @param dbcpAttr DBCPConnectionPoolAttr 对象
     * @return 是否需要测试SQL
     */
    private static boolean isdbcpNeedValQuery(DBCPConnectionPoolAttr dbcpAttr){
        // True if any of the three test flags is set. With all three off, no validation query is
        // configured at all, even if one was given.
        return   dbcpAttr.isTestOnBorrow()
                ||dbcpAttr.isTestOnReturn()
                ||dbcpAttr.isTestWhileIdle();
    }
    /**
     * Looks for a validation query in two stages. First it asks a dialect chosen from the driver
     * class name alone. If that yields nothing, it asks again using a live connection. The result
     * is an empty string when neither stage finds a query.
     */
    private static String getDefaultValidationQuery(String driver, String url, String user, String password) {
        String validateQuery="";

        Dialect dialect= DialectFactory.try2GenerateDialectByDriver(driver);
        if(dialect!=null){
            try{
                 // Passing null asks the dialect for a query without a connection. Any exception
                 // counts as no answer and moves on to the connection stage.
                 validateQuery=dialect.defaultValidationQuery(null);
            }catch (Exception e){
                validateQuery="";
            }
        }
        if(StringUtils.isEmpty(validateQuery)){
            Connection conn = null;
            try {
                // Loads the driver class so DriverManager can find it. A missing class is logged,
                // and the empty result is kept.
                Class.forName(driver);
                conn = DriverManager.getConnection(url, user, password);
                if(dialect==null){
                    // When the driver name gave no dialect, the dialect is detected from the open
                    // connection instead.
                    dialect= DialectFactory.generateDialect(conn);
                }
                validateQuery=dialect.defaultValidationQuery(conn);
            } catch (SQLException e) {
                // A failed connection also ends with an empty query, which later turns off borrow
                // testing for the new pool.
                validateQuery="";
            } catch (ClassNotFoundException cnfe){
               FineLoggerFactory.getLogger().error(cnfe.getMessage(),cnfe);
            }finally {
                // The probe connection is closed here in every case. It serves only to pick the
                // query and never enters the pool.
                if(conn!=null){
                    try {
                        conn.close();
                    } catch (SQLException e) {
                        FineLoggerFactory.getLogger().error(e.getMessage(),e);
                    }
                }
            }
        }
        return validateQuery;
    }
    /**
     * Constructor.
     * 调用此函数不能创建类的实例
     */
    private MemoryConnection() {
    }


    /**
     * Builds one JSON object per registered pool, holding its driver, limits, and current active
     * and idle counts. The key itself, which contains the password, is left out.
     */
    public static JSONArray getJSONConnectionInfo() throws JSONException {
        JSONArray ja = new JSONArray();
        Set<String> key = M_POOLTABLE.keySet();
        for(Iterator<String> it = key.iterator();it.hasNext();){
            String s = it.next();
            DataSourceAdapter dataSource = M_POOLTABLE.get(s);
            // The map is read without the lock, so a pool removed between reading its key and this
            // lookup yields null and is skipped.
            if (dataSource == null) {
                continue;
            }
            JSONObject    jo = JSONObject.create();
            jo.put("Data_Connection_Driver_Name", dataSource.getDriverClassName());
            jo.put("DBCP_MAX_ACTIVE", dataSource.getMaxActive());
            jo.put("DBCP_MAX_IDLE", dataSource.getMaxIdle());
            jo.put("Active_Connection_Size",dataSource.getNumActive());
            jo.put("Idle_Connection_Size",dataSource.getNumIdle());
            ja.put(jo);
        }
        return ja;
    }

    /**
     * 取得连接池的信息
     * @param driver 驱动
     * @param url 路径
     * @param user 用户
     * @param password 密码
     * @param dbcpAttr 连接池属性
     * @return 连接池的信息
     */
    public static PoolInfo getConnectionPoolInfo(String driver, String url, String user,
                                                 String password, DBCPConnectionPoolAttr dbcpAttr) throws JSONException {
        //根据数据源信息拼写连接池的名称
        String poolKey = createKey(driver, url, user, password, dbcpAttr);

        //取得连接池的注册表
        Map<String, DataSourceAdapter> connectionMap = getConnectionMap();

        //从表中取得连接池
        DataSourceAdapter dataSource = connectionMap.get(poolKey);
        // Reports only on a pool that already exists and never creates one, so a configuration
        // that has not been used yet gives null.
        if (dataSource == null) {
            return null;
        }
        return new PoolInfo(dataSource.getMaxActive(),
                dataSource.getMaxIdle(),
                dataSource.getNumActive(),
                dataSource.getNumIdle());
    }

    /**
     * 取得连接池的连接信息
     *
     * @return 始终返回空数组
     */
    public static String[] getConnectionInfo() {
        return new String[]{};
    }


    /**
     * 取得连接池的注册表
     *
     * @return 连接池的注册表
     */
    public static Map<String, DataSourceAdapter> getConnectionMap() {
        // Returns the live registry itself, not a copy. Changes made through it bypass the lock
        // used by create and the reset.
        return M_POOLTABLE;
    }

    /**
     * Concatenates the inputs, with a single & between URL and user. For example, driver d, URL u,
     * user a, password p and no attributes give du&apnull. A null attribute object adds the text
     * null, and the password appears in the key as plain text.
     */
    private static String createKey(String driver, String url, String user, String password, DBCPConnectionPoolAttr dbcpAttr) {
        return driver +
                url + "&" + user + password +
                (dbcpAttr == null ? null : dbcpAttr.toValueListString());
    }
}
