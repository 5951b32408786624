/* Stand-in for Room's SupportSQLiteQuery: a query's SQL text. */
package android.arch.persistence.db;

public interface SupportSQLiteQuery {
    String getSql();
}
