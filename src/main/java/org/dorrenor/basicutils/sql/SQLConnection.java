/*
 * The constructor fixes the database URL, loads the driver and, when asked, creates tables. The
 * Connection itself is opened lazily by getConnection, and that one shared connection is reopened
 * after any close. getConnection and closeConnection are synchronized on this object, so two
 * threads cannot open it twice. Table statements come from schema.sql in the plugin jar unless the
 * schemas map overrides a table.
 */
package org.dorrenor.basicutils.sql;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.plugin.java.JavaPlugin;
import org.dorrenor.basicutils.BasicUtils;

/**
 * One SQLite connection to database.db in the plugin's data folder, shared by all callers. The
 * driver (org.xerial:sqlite-jdbc) comes with the server.
 */
public class SQLConnection {

    private static final Pattern TABLE = Pattern.compile("(?i)CREATE TABLE IF NOT EXISTS\\s+(\\w+)");

    private final String url;
    private Connection connection;

    /**
     * @param mySql        must be false: only the SQLite file is supported
     * @param createTables whether the tables are created when missing
     * @param schemas      CREATE statements by table name that replace those of schema.sql
     * @param tables       the tables to create, named as in schema.sql (case ignored)
     */
    public SQLConnection(boolean mySql, boolean createTables, Map<String, String> schemas, List<String> tables){
        if (mySql) throw new IllegalArgumentException("Only SQLite is supported");
        JavaPlugin plugin = BasicUtils.getPlugin();
        // SQLite creates the database file but not missing folders, so the data folder must exist
        // first.
        plugin.getDataFolder().mkdirs();
        url = "jdbc:sqlite:" + new File(plugin.getDataFolder(), "database.db").getPath();
        try {
            // Loading the class registers the driver with DriverManager.
            Class.forName("org.sqlite.JDBC");
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("The SQLite driver is missing", e);
        }
        // Without table creation no connection is opened here; the first getConnection call opens
        // it.
        if (!createTables) return;
        Map<String, String> statements = readSchema(plugin);
        try (Statement statement = getConnection().createStatement()) {
            for (String table : tables) {
                // Overrides are looked up by the exact list entry and schema.sql by its
                // lower-cased form. For table Songs, schemas needs the key Songs, while schema.sql
                // may say songs or SONGS.
                String sql = schemas.getOrDefault(table, statements.get(table.toLowerCase()));
                if (sql == null) throw new IllegalStateException("schema.sql has no table " + table);
                // Tables are created one at a time in list order; under JDBC's default
                // auto-commit, those before a failing one stay created.
                statement.executeUpdate(sql);
            }
        } catch (SQLException e) {
            throw new IllegalStateException("Cannot create the tables", e);
        }
    }

    /**
     * The CREATE statements of schema.sql by lower-case table name.
     */
    private static Map<String, String> readSchema(JavaPlugin plugin){
        Map<String, String> statements = new HashMap<>();
        try (InputStream in = plugin.getResource("schema.sql")) {
            if (in == null) throw new IllegalStateException("schema.sql is missing from the plugin jar");
            // Each piece between semicolons is searched for its first CREATE TABLE IF NOT EXISTS.
            // Pieces without one, such as a CREATE INDEX, are dropped, and a later table of the
            // same name replaces an earlier one.
            for (String sql : new String(in.readAllBytes(), StandardCharsets.UTF_8).split(";")) {
                Matcher matcher = TABLE.matcher(sql);
                if (matcher.find()) statements.put(matcher.group(1).toLowerCase(), sql.trim());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return statements;
    }

    /**
     * The open connection, opened again if it was closed.
     */
    public synchronized Connection getConnection(){
        try {
            if (connection == null || connection.isClosed()) connection = DriverManager.getConnection(url);
            return connection;
        } catch (SQLException e) {
            throw new IllegalStateException("Cannot open " + url, e);
        }
    }

    public void closeStatement(Statement statement){
        try {
            if (statement != null) statement.close();
        } catch (SQLException ignored) {}
    }

    public synchronized void closeConnection(){
        try {
            if (connection != null) connection.close();
        } catch (SQLException ignored) {}
        // Setting null makes the next getConnection open a new connection, even when close failed.
        connection = null;
    }
}
