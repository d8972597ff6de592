/*
 * A MyBatis plugin on StatementHandler.prepare that turns a select into a paged select. When it
 * finds a PageParam among the statement's parameters, it first runs a count query on the same
 * connection and stores the total in the PageParam. It then rewrites the bound SQL with a limit
 * offset,size clause. Statements without a PageParam, and statements that are not selects, pass
 * through unchanged. The caller reads dataTotal from the same PageParam object it passed in.
 */
package com.melritra.common.utils.page;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;
import java.util.Properties;

import org.apache.ibatis.executor.parameter.ParameterHandler;
import org.apache.ibatis.executor.statement.StatementHandler;
import org.apache.ibatis.mapping.BoundSql;
import org.apache.ibatis.mapping.MappedStatement;
import org.apache.ibatis.mapping.SqlCommandType;
import org.apache.ibatis.plugin.Interceptor;
import org.apache.ibatis.plugin.Intercepts;
import org.apache.ibatis.plugin.Invocation;
import org.apache.ibatis.plugin.Plugin;
import org.apache.ibatis.plugin.Signature;
import org.apache.ibatis.reflection.MetaObject;
import org.apache.ibatis.reflection.SystemMetaObject;
import org.apache.ibatis.scripting.defaults.DefaultParameterHandler;
import org.springframework.stereotype.Component;

/**
 * Pages every select whose parameter is a {@link PageParam} (directly or as a value of the
 * parameter map): counts the rows of the original SQL with the same parameters, stores the count
 * in the PageParam's dataTotal, and limits the SQL to the page asked for. Without a page number
 * or a positive page size only the count is taken.
 */
@Component
@Intercepts({@Signature(type = StatementHandler.class, method = "prepare", args = {Connection.class, Integer.class})})
public class PageInterceptor implements Interceptor {

    @Override
    public Object intercept(Invocation invocation) throws Throwable {
        StatementHandler statementHandler = (StatementHandler) invocation.getTarget();
        BoundSql boundSql = statementHandler.getBoundSql();
        PageParam<?> pageParam = findPageParam(boundSql.getParameterObject());
        if (pageParam == null) {
            return invocation.proceed();
        }
        MetaObject handlerMeta = SystemMetaObject.forObject(statementHandler);
        // The mapped statement is read by reflection through the delegate field of MyBatis's
        // RoutingStatementHandler.
        MappedStatement mappedStatement = (MappedStatement) handlerMeta.getValue("delegate.mappedStatement");
        if (mappedStatement.getSqlCommandType() != SqlCommandType.SELECT) {
            return invocation.proceed();
        }
        Connection connection = (Connection) invocation.getArgs()[0];

        String sql = boundSql.getSql();
        // The count runs on the original SQL before the rewrite, so the total covers all matching
        // rows, not just the page.
        pageParam.setDataTotal(count(connection, mappedStatement, boundSql, sql));

        Integer pageNo = pageParam.getPageNo();
        Integer pageSize = pageParam.getPageSize();
        if (pageNo != null && pageSize != null && pageSize > 0) {
            // Pages start at 1, and any number below 1 is treated as 1. The long cast keeps the
            // product from overflowing int. For example, pageNo 3 with pageSize 10 gives limit
            // 20,10.
            long offset = (long) (Math.max(pageNo, 1) - 1) * pageSize;
            // Only the SQL text changes; the placeholders and their mappings stay as they were, so
            // parameter binding is unaffected.
            SystemMetaObject.forObject(boundSql).setValue("sql", sql + " limit " + offset + "," + pageSize);
        }
        return invocation.proceed();
    }

    private int count(Connection connection, MappedStatement mappedStatement, BoundSql boundSql, String sql) throws SQLException {
        // Wrapping the query as a derived table counts whatever it returns, including grouped or
        // distinct rows; MySQL requires the alias t.
        String countSql = "select count(*) from (" + sql + ") t";
        BoundSql countBoundSql = new BoundSql(mappedStatement.getConfiguration(), countSql,
                boundSql.getParameterMappings(), boundSql.getParameterObject());
        // Values bound by <foreach>/<bind> live beside the parameter object.
        @SuppressWarnings("unchecked")
        Map<String, Object> additional = (Map<String, Object>) SystemMetaObject.forObject(boundSql).getValue("additionalParameters");
        // These values are copied so that the count binds exactly the values the real query will
        // bind.
        for (Map.Entry<String, Object> entry : additional.entrySet()) {
            countBoundSql.setAdditionalParameter(entry.getKey(), entry.getValue());
        }
        ParameterHandler parameterHandler = new DefaultParameterHandler(mappedStatement, boundSql.getParameterObject(), countBoundSql);
        try (PreparedStatement statement = connection.prepareStatement(countSql)) {
            parameterHandler.setParameters(statement);
            try (ResultSet resultSet = statement.executeQuery()) {
                // An empty result set gives 0.
                return resultSet.next() ? resultSet.getInt(1) : 0;
            }
        }
    }

    private PageParam<?> findPageParam(Object parameterObject) {
        if (parameterObject instanceof PageParam) {
            return (PageParam<?>) parameterObject;
        }
        if (parameterObject instanceof Map) {
            // Only the first PageParam among the map's values is used; under @Param the same
            // object can appear under several keys.
            for (Object value : ((Map<?, ?>) parameterObject).values()) {
                if (value instanceof PageParam) {
                    return (PageParam<?>) value;
                }
            }
        }
        return null;
    }

    @Override
    public Object plugin(Object target) {
        return Plugin.wrap(target, this);
    }

    @Override
    public void setProperties(Properties properties) {
    }
}
