/*
 * Lets MyBatis store String[] properties as one comma-joined VARCHAR and read them back; a null
 * column maps to a null array.
 */
package com.melritra.hiveboot.dao.companywechat;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.ibatis.type.BaseTypeHandler;
import org.apache.ibatis.type.JdbcType;
import org.apache.ibatis.type.MappedJdbcTypes;
import org.apache.ibatis.type.MappedTypes;

/**
 * String[] 字段（成员 userid、群 id、标签 id 列表）存为逗号分隔的 varchar
 */
@MappedTypes(String[].class)
@MappedJdbcTypes(JdbcType.VARCHAR)
public class StringArrayTypeHandler extends BaseTypeHandler<String[]> {

    @Override
    public void setNonNullParameter(PreparedStatement ps, int i, String[] parameter, JdbcType jdbcType) throws SQLException {
        // Example: {"a","b"} becomes "a,b"; an element containing a comma comes back as two
        // elements.
        ps.setString(i, String.join(",", parameter));
    }

    @Override
    public String[] getNullableResult(ResultSet rs, String columnName) throws SQLException {
        return split(rs.getString(columnName));
    }

    @Override
    public String[] getNullableResult(ResultSet rs, int columnIndex) throws SQLException {
        return split(rs.getString(columnIndex));
    }

    @Override
    public String[] getNullableResult(CallableStatement cs, int columnIndex) throws SQLException {
        return split(cs.getString(columnIndex));
    }

    private static String[] split(String value) {
        if (value == null) {
            return null;
        }
        // An empty column gives an empty array rather than the [""] that "".split gives; split
        // also drops trailing empty parts, so "a,," reads as {"a"}.
        return value.isEmpty() ? new String[0] : value.split(",");
    }
}
