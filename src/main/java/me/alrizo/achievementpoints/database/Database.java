/*
 * Each call opens its own connection to AchievementPoints.connectionURL and closes it through
 * try-with-resources, so nothing stays open between calls. An SQLException is printed and
 * swallowed: a write then changes nothing and a read gives null. Reads and updates find rows by
 * the name column, while uuid is the key.
 */
package me.alrizo.achievementpoints.database;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import me.alrizo.achievementpoints.AchievementPoints;

/**
 * Keeps each player's points in one table, a row a player, at AchievementPoints.connectionURL.
 */
public class Database {

    public static void initializeDatabase(){
        // IF NOT EXISTS lets this run on every start and keeps existing rows.
        update("CREATE TABLE IF NOT EXISTS achievement_points (uuid VARCHAR(36) PRIMARY KEY, name VARCHAR(16) NOT NULL, points INT NOT NULL)");
    }

    /** The player's points, or null where the name has no row. */
    public static String getCurrencyAmount(String name){
        try(Connection connection = DriverManager.getConnection(AchievementPoints.connectionURL);
            PreparedStatement statement = connection.prepareStatement("SELECT points FROM achievement_points WHERE name = ?")){
            statement.setString(1, name);
            ResultSet result = statement.executeQuery();
            // The INT column is read as text, e.g. "5", which PAPIExpansion returns unchanged.
            return result.next() ? result.getString(1) : null;
        }catch(SQLException e){
            e.printStackTrace();
            return null;
        }
    }

    public static void updateCurrency(int amount, String name){
        // Sets the total rather than adding to it, so callers pass the new amount; a name without
        // a row changes nothing.
        update("UPDATE achievement_points SET points = ? WHERE name = ?", amount, name);
    }

    /** Stores a row with the default amount unless the player has one. */
    public static void addPlayer(String uuid, String name){
        update("INSERT IGNORE INTO achievement_points (uuid, name, points) VALUES (?, ?, ?)", uuid, name, AchievementPoints.defaultTokenAmount);
    }

    private static void update(String sql, Object... values){
        try(Connection connection = DriverManager.getConnection(AchievementPoints.connectionURL);
            PreparedStatement statement = connection.prepareStatement(sql)){
            for(int i = 0; i < values.length; i++) statement.setObject(i + 1, values[i]);
            statement.executeUpdate();
        }catch(SQLException e){
            e.printStackTrace();
        }
    }
}
