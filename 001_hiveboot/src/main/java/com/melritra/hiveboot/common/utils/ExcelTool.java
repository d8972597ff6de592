/*
 * Static helpers that turn Excel data into and out of Apache POI and EasyExcel workbooks for a web
 * backend. Reading goes through getWorkbook, which picks the POI workbook class from the upload's
 * file suffix, while getStringCellValue and isRowEmpty inspect single cells and rows. The export
 * methods build a sheet from a header map (property name to header text, often made by excelTitle)
 * and a list of row objects, whose values they read through getters by reflection. The finished
 * workbook is then uploaded through OssUtil to return a URL, streamed to an HttpServletResponse,
 * or saved to a local path. Most exports share one mutable cell style per sheet and fixed custom
 * palette slots 9 to 12.
 */
package com.melritra.hiveboot.common.utils;

import com.alibaba.excel.EasyExcel;
import com.alibaba.excel.write.metadata.style.WriteCellStyle;
import com.alibaba.excel.write.metadata.style.WriteFont;
import com.alibaba.excel.write.style.HorizontalCellStyleStrategy;
import com.melritra.common.utils.OssUtil;
import com.melritra.common.utils.PropertiesUtil;
import com.melritra.hiveboot.common.config.ExcelWidthStyleStrategy;

import java.beans.PropertyDescriptor;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFPalette;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.springframework.beans.BeanUtils;
import org.springframework.util.StringUtils;
import org.springframework.web.multipart.MultipartFile;

/**
 * @Description excel通用工具类
 */
public class ExcelTool {
    /**
     * Suffix for the binary BIFF workbook format; getWorkbook opens files ending with it as
     * HSSFWorkbook.
     */
    private static final String EXTENSION_XLS = "xls";
    /**
     * Suffix for the OOXML workbook format; getWorkbook opens files ending with it as
     * XSSFWorkbook.
     */
    private static final String EXTENSION_XLSX = "xlsx";

    /**
     * 根据文件后缀名类型获取对应的工作簿对象
     * @param file 上传的文件
     * @return Workbook
     * @throws IOException
     */
    public static Workbook getWorkbook(MultipartFile file) throws IOException {
        // Stays null, and is returned as null, when the original file name ends with neither
        // suffix, so callers must check the result before using it.
        Workbook wb = null;
        String fileName = file.getOriginalFilename();
        InputStream is = file.getInputStream();
        // The "xls" test comes first, which is safe because a name ending in "xlsx" ends in "lsx"
        // and never matches "xls"; each format then gets its matching POI class.
        if (fileName.endsWith(EXTENSION_XLS)) {
            wb = new HSSFWorkbook(is);
        } else if (fileName.endsWith(EXTENSION_XLSX)) {
            wb = new XSSFWorkbook(is);
        }
        return wb;
    }
    /**
     * 解析cell内容转String
     * @param cell
     * @return
     */
    public static  String getStringCellValue(Cell cell) {
        // Every cell type maps to a non-null string, so callers can compare results without null
        // checks.
        String strCell = "";
        // A missing cell, such as a gap in a sparse row, reads as the empty string rather than
        // throwing.
        if(cell==null){
            return "";
        }
        // Formula and error cells fall through to the default branch and also yield the empty
        // string, just like blank cells.
        switch (cell.getCellType()) {
            case STRING:
                strCell = cell.getStringCellValue();
                break;
            case NUMERIC:
                // Pattern "#" drops the fraction with the format's default half-even rounding:
                // 12345.0 becomes "12345", 2.5 becomes "2" and 3.5 becomes "4". This keeps long
                // IDs or phone numbers from turning into scientific notation, and a date cell
                // comes out as its serial day number.
                DecimalFormat df = new DecimalFormat("#");
                String value = df.format(cell.getNumericCellValue());
                strCell = value;
                break;
            case BOOLEAN:
                strCell = String.valueOf(cell.getBooleanCellValue());
                break;
            case BLANK:
                strCell = "";
                break;
            default:
                strCell = "";
                break;
        }
        if (strCell.equals("") || strCell == null) {
            return "";
        }
        return strCell;
    }
    /**
     * 导出excel模板(适用于中途导表)
     * @param file 模板数据输出文件
     * @param listTitle 表头列表
     * @param list 数据列表
     * @param fileSavePath oss路径
     * @return url
     */
    public static String exportOrignTemplate(File file, List<String> listTitle, List<?> list, String fileSavePath) {
        // Appends rows to the first sheet of an existing xlsx template file and uploads the
        // result. Checked failures are printed and turn into a null return, while runtime errors
        // such as a missing title entry propagate.
        InputStream is ;
        OutputStream  os;
        try {
            // Opens the template as an XSSFWorkbook, so the file must be in xlsx format; an xls
            // template fails here with an exception.
            Workbook workbook   = new XSSFWorkbook(new FileInputStream(file));
            Sheet sheet     = workbook.getSheetAt(0);
            // 创建字体
            CellStyle style = workbook.createCellStyle();
            // This font and style are created once and reused for every remark cell, so the
            // workbook gains only one extra style however many rows are written.
            Font font = workbook.createFont();
            font.setColor((short) 0x0a);
            font.setFontHeightInPoints((short) 12);
            font.setFontName("宋体");
            style.setFont(font);

            // Data starts one row below the last row the template already uses; if the template's
            // header occupies rows 0 to 2, the first object is written to row 3.
            int rowNum = sheet.getLastRowNum();
            Row row = null;
            Object dto;
            for (int i = 0; i < list.size(); i++) {
                // Each list element gets its own new row, so the element at index i lands at
                // rowNum + 1 + i.
                row = sheet.createRow(i + rowNum + 1);//在现有行号后追加数据
                dto = list.get(i);
                // 循环列
                for (int k = 0; k < listTitle.size(); k++) {
                    String key = listTitle.get(k);
                    // Upper-cases only the first letter to build the getter name, so listTitle
                    // entry "userName" calls getUserName(); the entry must be non-empty and the
                    // getter public with no parameters.
                    key = key.substring(0, 1).toUpperCase() + key.substring(1, key.length());
                    // 得到属性值
                    Object obj = dto.getClass().getMethod("get" + key).invoke(dto);
                    // 处理日期格式
                    String value = objToString(obj);//传入对象，获取字符串值
                    // Every value is written as a string cell, so numbers from getters appear as
                    // text in the template.
                    Cell cell = row.createCell(k);
                    cell.setCellValue(value);
                    // The comparison uses the capitalised key, so the listTitle entry
                    // "remarkExcel" (or "RemarkExcel") receives the special font style.
                    if(key.equals("RemarkExcel")){
                        cell.setCellStyle(style);// RemarkExcel字段特殊处理
                    }
                }
            }
            //往内存里面写 excel文件
            os = new ByteArrayOutputStream();
            // The workbook is serialised into memory first, because the upload call needs an
            // InputStream rather than an OutputStream.
            workbook.write(os);
            //将excel文件输出
            is = new ByteArrayInputStream(((ByteArrayOutputStream) os).toByteArray());
            // The target bucket comes from the configuration key "bucketName" at each call, and
            // the URL returned is whatever OssUtil.uploadObject gives back for fileSavePath.
            String bucketName = PropertiesUtil.getConfig("bucketName");
            //调用上传阿里云图片服务器方法
            String url = OssUtil.uploadObject(is,fileSavePath,bucketName);
            return url;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        // Reached only after a caught checked exception has been printed, so a null URL is the
        // caller's sole signal that the export failed.
        return null;
    }
    /**
     * Shared value-to-text conversion for both template exports; null becomes the empty string
     * rather than a space.
     */
    private static String objToString(Object obj) {
        String value;
        // Dates are formatted to minute precision with the JVM's default time zone, for example
        // "2023-01-05 14:30"; seconds are discarded.
        if (obj instanceof Date) {
            value = new SimpleDateFormat("yyyy-MM-dd HH:mm").format((Date)obj);
        } else if(obj instanceof ArrayList) {
            //转个字符串
            List<String> item = (List<String>)obj;
            // Only java.util.ArrayList takes this branch; any other List type falls through to
            // toString(). Each element is followed by CRLF, so ["A","B"] becomes "A\r\nB\r\n" with
            // a trailing line break.
            StringBuffer registNoBuffer = new StringBuffer("");
            for (String str : item) {
                registNoBuffer.append(str+"\r\n");
            }
            value = registNoBuffer.toString();
        }else  if(null==obj) {
            value = "";
        }else{
            value = obj.toString();
        }
        return value;
    }
    /**
     * 空实现，不做任何处理
     */
    public static void exportExcel(String path,Map<String, String> titleList,
                                   List<?> CONTENT_LIST, String SEQ_TITLE, int SEQ_INDEX,
                                   int SEQ_START_INDEX, int SEQ_STEP_LENGTH, String SHEET_NAME,String fileName)
            throws Exception {
    }
    /**
     * 导出excel,上传阿里云,并返回url,存在序号
     * @param titleList
     * @param CONTENT_LIST
     * @param SEQ_TITLE
     * @param SEQ_INDEX
     * @param SEQ_START_INDEX
     * @param SEQ_STEP_LENGTH
     * @param SHEET_NAME
     */
    public static String exportExcel(String fileSavePath,Map<String, String> titleList,
                                     List<?> CONTENT_LIST, String SEQ_TITLE, int SEQ_INDEX,
                                     int SEQ_START_INDEX, int SEQ_STEP_LENGTH, String SHEET_NAME)
            throws Exception {
        // Builds a single-sheet xls in memory, with an optional sequence-number column, then
        // uploads it and returns the URL. Exceptions are not caught here and go to the caller.
        HSSFWorkbook hssfWorkBook = new HSSFWorkbook();
        HSSFSheet sheet1 = hssfWorkBook.createSheet();
        // A null or empty sheet name falls back to the default "第一页"; the new sheet is always at
        // index 0, so it is renamed by index.
        if(StringUtils.isEmpty(SHEET_NAME)){
            SHEET_NAME ="第一页";
        }
        hssfWorkBook.setSheetName(0, SHEET_NAME);

        // 列的数量
        int TITLE_LIST_SIZE = titleList.size();
        // 自动生成序号的时候 列的数量增加1列
        int COLUMN_COUNT = 0;
        // A negative SEQ_INDEX turns off the sequence column; any value of 0 or more adds one
        // column. With 3 titles and SEQ_INDEX 0 there are 4 columns: the sequence first, then the
        // three mapped properties in key order.
        if (SEQ_INDEX < 0) {
            // 没有自动序号
            COLUMN_COUNT = TITLE_LIST_SIZE;
        } else {
            // 有自动序号
            COLUMN_COUNT = TITLE_LIST_SIZE + 1;
        }

        // 设置每列的宽度(22个字符的宽度)
        final short COLUMN_WIDTH = 22 * 256;
        // COLUMN_WIDTH is measured in 1/256 of a character width, so 22 * 256 = 5632 gives each
        // column a width of about 22 characters.
        int index = 0;
        for (int i = 0; i < COLUMN_COUNT; i++) {
            sheet1.setColumnWidth((short) (index++), COLUMN_WIDTH);
        }

        // 自定义调色板
        final short FIRST_ROW_BACKGROUND_COLOR_INDEX = 9; // 第一行的背景色颜色索引
        final short FIRST_ROW_BORDER_COLOR_INDEX = 10; // 第一行的边框颜色索引
        final short OTHER_ROW_BACKGROUND_COLOR_INDEX = 11; // 非第一行的背景色颜色索引
        final short OTHER_ROW_BORDER_COLOR_INDEX = 12; // 非第一行的边框颜色索引

        // Palette slots 9 to 12 are overwritten with the RGB triples below, and the style code
        // later refers to these colours by index. The (byte) casts keep the bit pattern, so 230 is
        // stored as the unsigned component 230.
        HSSFPalette palette = hssfWorkBook.getCustomPalette();
        palette.setColorAtIndex((short) FIRST_ROW_BACKGROUND_COLOR_INDEX, (byte) 230, (byte) 245, (byte) 238); // 第一行的背景色230-245-238
        palette.setColorAtIndex((short) FIRST_ROW_BORDER_COLOR_INDEX, (byte) 0, (byte) 153, (byte) 102); // 第一行的边框颜色0-153-102
        palette.setColorAtIndex((short) OTHER_ROW_BACKGROUND_COLOR_INDEX, (byte) 255, (byte) 255, (byte) 255); // 非第一行的背景色255-255-255
        palette.setColorAtIndex((short) OTHER_ROW_BORDER_COLOR_INDEX, (byte) 153, (byte) 153, (byte) 153); // 非第一行的边框颜色153-153-153

        // 自动换行 + 居中格式
        HSSFCellStyle cellStyle = hssfWorkBook.createCellStyle();
        cellStyle.setWrapText(true);
        cellStyle.setAlignment(HorizontalAlignment.CENTER);
        cellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
        cellStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);

        // The sequence value advances by SEQ_STEP_LENGTH for each data row: start 1 with step 1
        // gives 1, 2, 3, and start 10 with step 5 gives 10, 15, 20.
        int sequence = SEQ_START_INDEX; // 序号起始值

        int j = CONTENT_LIST.size();

        // Row 0 is the header and rows 1 to size hold the data, so the loop runs size + 1 times;
        // an empty list still produces a header row.
        for (int i = 0; i < j + 1; i++) {
            HSSFRow row = sheet1.createRow(i);
            int colIndex = 0;
            List<HSSFCell> cellList = new ArrayList<HSSFCell>();

            // Every cell in every row is assigned the same HSSFCellStyle object, and the setters
            // below change that one shared object rather than a per-cell copy.
            for (int k = 0; k < COLUMN_COUNT; k++) {
                HSSFCell cell = row.createCell((short) (colIndex++));
                cell.setCellStyle(cellStyle);
                cellList.add(cell);

                // 非第一行的边框颜色
                cellStyle.setBorderTop(BorderStyle.THIN);
                cellStyle.setBorderLeft(BorderStyle.THIN);
                cellStyle.setBorderRight(BorderStyle.THIN);
                cellStyle.setBorderBottom(BorderStyle.THIN);
                cellStyle.setTopBorderColor(OTHER_ROW_BORDER_COLOR_INDEX);
                cellStyle.setLeftBorderColor(OTHER_ROW_BORDER_COLOR_INDEX);
                cellStyle.setRightBorderColor(OTHER_ROW_BORDER_COLOR_INDEX);
                cellStyle.setBottomBorderColor(OTHER_ROW_BORDER_COLOR_INDEX);

                // 非第一行的背景色
                cellStyle.setFillForegroundColor(OTHER_ROW_BACKGROUND_COLOR_INDEX);
            }

            // The header row is 600 twips tall (30 points), and the header colours from palette
            // slots 9 and 10 are written into the shared style here.
            if (0 == i) {
                // 第一行
                row.setHeight((short) 600);

                // 第一行的背景色
                cellStyle.setFillForegroundColor(FIRST_ROW_BACKGROUND_COLOR_INDEX);

                // 第一行的边框颜色
                cellStyle.setTopBorderColor(FIRST_ROW_BORDER_COLOR_INDEX);
                cellStyle.setLeftBorderColor(FIRST_ROW_BORDER_COLOR_INDEX);
                cellStyle.setRightBorderColor(FIRST_ROW_BORDER_COLOR_INDEX);
                cellStyle.setBottomBorderColor(FIRST_ROW_BORDER_COLOR_INDEX);

                // Header text comes from the map values, in the map's key iteration order. A
                // LinkedHashMap, such as the one excelTitle builds, keeps the column order stable.
                Set<String> titlePropertySet = titleList.keySet();
                Iterator<String> itTitleProperty = titlePropertySet.iterator();

                // 添加标题栏
                for (int k = 0; k < COLUMN_COUNT; k++) {
                    // The sequence column takes SEQ_TITLE and does not consume a map key, so the
                    // following columns shift right by one. If SEQ_INDEX is at least COLUMN_COUNT,
                    // no column matches and the last column is left without text.
                    if (SEQ_INDEX == k) { // 在指定位置添加序号标题栏
                        cellList.get(k).setCellValue(SEQ_TITLE);
                    } else {
                        // The hasNext guard keeps the iterator from throwing when the extra
                        // sequence column makes COLUMN_COUNT one larger than the key count.
                        if (itTitleProperty.hasNext()) {
                            cellList.get(k).setCellValue(titleList.get(itTitleProperty.next()));
                        }
                    }
                    cellList.get(k).setCellStyle(cellStyle);
                }
            } else {
                // 非第一行
                Object dto = CONTENT_LIST.get(i - 1);//需减去表头行

                Set<String> titlePropertySet = titleList.keySet();
                Iterator<String> itTitleProperty = titlePropertySet.iterator();

                // 塞填充数据
                for (int k = 0; k < COLUMN_COUNT; k++) {
                    // The sequence value is written as a numeric cell, unlike the property values,
                    // which are all written as text.
                    if (SEQ_INDEX == k) { // 在指定位置生成序号
                        cellList.get(k).setCellValue(sequence); // 添加序号
                        sequence += SEQ_STEP_LENGTH;
                    } else {
                        if (itTitleProperty.hasNext()) {
                            String key = itTitleProperty.next();
                            // Each map key must name a readable bean property of the row object,
                            // looked up through Spring's bean introspection, so "userName"
                            // resolves to getUserName() or isUserName() without manual
                            // capitalisation.
                            PropertyDescriptor sourcePd = BeanUtils.getPropertyDescriptor(dto.getClass(), key);
                            Method readMethod = sourcePd.getReadMethod();
                            Object obj = null;
                            // If the getter itself throws, the error is printed and obj stays
                            // null, so the cell receives the null placeholder instead of the
                            // export stopping.
                            try {
                                obj = readMethod.invoke(dto);
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                            } catch (InvocationTargetException e) {
                                e.printStackTrace();
                            }

                            // 按属性值类型写入单元格
                            if ((obj instanceof Date)) {
                                // 添加日期
                                cellList.get(k).setCellValue(
                                        new SimpleDateFormat("yyyy-MM-dd HH:mm").format((Date) obj));
                            } else if(obj instanceof ArrayList) {
                                //转个字符串
                                List<String> item = (List<String>)obj;
                                // Elements of an ArrayList value are each followed by CRLF; with
                                // the shared wrap-text style, ["A","B"] shows as two lines inside
                                // one cell.
                                StringBuffer registNoBuffer = new StringBuffer("");
                                for (String str : item) {
                                    registNoBuffer.append(str+"\r\n");
                                }
                                cellList.get(k).setCellValue(registNoBuffer.toString());
                            } else if(null==obj) {
                                // A null property value is written as a single space here, while
                                // the staff-info exports write the empty string instead.
                                cellList.get(k).setCellValue(" ");
                            }else{
                                cellList.get(k).setCellValue(obj.toString());
                            }
                        }
                    }
                }// end for (int k = 0; k < COLUMN_COUNT; k++) {
            } // end else
        }

        //往内存里面写 excel文件
        OutputStream os = new ByteArrayOutputStream();
        // Serialises the whole workbook into memory before upload, so the full file size is held
        // on the heap.
        hssfWorkBook.write(os);
        //将excel文件输出
        InputStream is = new ByteArrayInputStream(((ByteArrayOutputStream) os).toByteArray());
        // Same upload path as the template export: the bucket name is read from configuration, and
        // the URL from OssUtil.uploadObject is returned unchanged.
        String bucketName = PropertiesUtil.getConfig("bucketName");
        //调用上传阿里云图片服务器方法
        String url = OssUtil.uploadObject(is,fileSavePath,bucketName);
        return url;
    }

    /**
     * 导出excel额外需求，对象属性值包含注册号、email,返回流
     *
     * @param titleList      标题栏的中英文名称对照Map
     * @param CONTENT_LIST   数据列表
     * @param SEQ_TITLE      序号标题
     * @param SEQ_INDEX      序号位置（为列的位置）
     * @param SEQ_START_INDEX 序号起始值
     * @param SEQ_STEP_LENGTH 序号步长
     * @param SHEET_NAME     工作表名称
     * @param fileName       文件名称
     * @throws Exception
     */
    public static void exportExcel(HttpServletResponse response, Map<String, String> titleList,
                                   List<?> CONTENT_LIST, String SEQ_TITLE, int SEQ_INDEX,
                                   int SEQ_START_INDEX, int SEQ_STEP_LENGTH, String SHEET_NAME,String fileName)
            throws Exception {
        // Builds the same single-sheet layout as the upload variant but streams it straight to the
        // HTTP response as an .xls attachment named fileName.
        HSSFWorkbook hssfWorkBook = new HSSFWorkbook();
        HSSFSheet sheet1 = hssfWorkBook.createSheet();
        if(StringUtils.isEmpty(SHEET_NAME)){
            SHEET_NAME ="第一页";
        }
        hssfWorkBook.setSheetName(0, SHEET_NAME);
        // 列的数量
        int TITLE_LIST_SIZE = titleList.size();
        // 自动生成序号的时候 列的数量增加1列
        int COLUMN_COUNT = 0;
        // Column count follows the same rule as the upload variant: the title count, plus one when
        // SEQ_INDEX is 0 or more.
        if (SEQ_INDEX < 0) {
            // 没有自动序号
            COLUMN_COUNT = TITLE_LIST_SIZE;
        } else {
            // 有自动序号
            COLUMN_COUNT = TITLE_LIST_SIZE + 1;
        }

        // 设置每列的宽度(22个字符的宽度)
        final short COLUMN_WIDTH = 22 * 256;
        int index = 0;
        for (int i = 0; i < COLUMN_COUNT; i++) {
            sheet1.setColumnWidth((short) (index++), COLUMN_WIDTH);
        }

        // 自定义调色板
        final short FIRST_ROW_BACKGROUND_COLOR_INDEX = 9; // 第一行的背景色颜色索引
        final short FIRST_ROW_BORDER_COLOR_INDEX = 10; // 第一行的边框颜色索引
        final short OTHER_ROW_BACKGROUND_COLOR_INDEX = 11; // 非第一行的背景色颜色索引
        final short OTHER_ROW_BORDER_COLOR_INDEX = 12; // 非第一行的边框颜色索引

        HSSFPalette palette = hssfWorkBook.getCustomPalette();
        palette.setColorAtIndex((short) FIRST_ROW_BACKGROUND_COLOR_INDEX, (byte) 230, (byte) 245, (byte) 238); // 第一行的背景色230-245-238
        palette.setColorAtIndex((short) FIRST_ROW_BORDER_COLOR_INDEX, (byte) 0, (byte) 153, (byte) 102); // 第一行的边框颜色0-153-102
        palette.setColorAtIndex((short) OTHER_ROW_BACKGROUND_COLOR_INDEX, (byte) 255, (byte) 255, (byte) 255); // 非第一行的背景色255-255-255
        palette.setColorAtIndex((short) OTHER_ROW_BORDER_COLOR_INDEX, (byte) 153, (byte) 153, (byte) 153); // 非第一行的边框颜色153-153-153

        // 自动换行 + 居中格式
        HSSFCellStyle cellStyle = hssfWorkBook.createCellStyle();
        cellStyle.setWrapText(true);
        cellStyle.setAlignment(HorizontalAlignment.CENTER);
        cellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
        cellStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);

        int sequence = SEQ_START_INDEX; // 序号起始值

        int j = CONTENT_LIST.size();

        // Header row plus one row per element, so a list of 2 objects produces rows 0, 1 and 2.
        for (int i = 0; i < j + 1; i++) {
            HSSFRow row = sheet1.createRow(i);
            int colIndex = 0;
            List<HSSFCell> cellList = new ArrayList<HSSFCell>();

            for (int k = 0; k < COLUMN_COUNT; k++) {
                HSSFCell cell = row.createCell((short) (colIndex++));
                cell.setCellStyle(cellStyle);
                cellList.add(cell);

                // 非第一行的边框颜色
                cellStyle.setBorderTop(BorderStyle.THIN);
                cellStyle.setBorderLeft(BorderStyle.THIN);
                cellStyle.setBorderRight(BorderStyle.THIN);
                cellStyle.setBorderBottom(BorderStyle.THIN);
                cellStyle.setTopBorderColor(OTHER_ROW_BORDER_COLOR_INDEX);
                cellStyle.setLeftBorderColor(OTHER_ROW_BORDER_COLOR_INDEX);
                cellStyle.setRightBorderColor(OTHER_ROW_BORDER_COLOR_INDEX);
                cellStyle.setBottomBorderColor(OTHER_ROW_BORDER_COLOR_INDEX);

                // 非第一行的背景色
                cellStyle.setFillForegroundColor(OTHER_ROW_BACKGROUND_COLOR_INDEX);
            }

            // The header branch sets the header colours on the shared style and fills the header
            // text from the map values in key order.
            if (0 == i) {
                // 第一行
                row.setHeight((short) 600);

                // 第一行的背景色
                cellStyle.setFillForegroundColor(FIRST_ROW_BACKGROUND_COLOR_INDEX);

                // 第一行的边框颜色
                cellStyle.setTopBorderColor(FIRST_ROW_BORDER_COLOR_INDEX);
                cellStyle.setLeftBorderColor(FIRST_ROW_BORDER_COLOR_INDEX);
                cellStyle.setRightBorderColor(FIRST_ROW_BORDER_COLOR_INDEX);
                cellStyle.setBottomBorderColor(FIRST_ROW_BORDER_COLOR_INDEX);

                Set<String> titlePropertySet = titleList.keySet();
                Iterator<String> itTitleProperty = titlePropertySet.iterator();

                // 添加标题栏
                for (int k = 0; k < COLUMN_COUNT; k++) {
                    if (SEQ_INDEX == k) { // 在指定位置添加序号标题栏
                        cellList.get(k).setCellValue(SEQ_TITLE);
                    } else {
                        if (itTitleProperty.hasNext()) {
                            cellList.get(k).setCellValue(titleList.get(itTitleProperty.next()));
                        }
                    }
                    cellList.get(k).setCellStyle(cellStyle);
                }
            } else {
                // 非第一行
                Object dto = CONTENT_LIST.get(i - 1);//需减去表头行

                Set<String> titlePropertySet = titleList.keySet();
                Iterator<String> itTitleProperty = titlePropertySet.iterator();

                // 塞填充数据
                for (int k = 0; k < COLUMN_COUNT; k++) {
                    if (SEQ_INDEX == k) { // 在指定位置生成序号
                        cellList.get(k).setCellValue(sequence); // 添加序号
                        sequence += SEQ_STEP_LENGTH;
                    } else {
                        if (itTitleProperty.hasNext()) {
                            String key = itTitleProperty.next();
                            // The map keys here are bean property names, resolved through Spring's
                            // PropertyDescriptor lookup; they do not need to be capitalised.
                            PropertyDescriptor sourcePd = BeanUtils.getPropertyDescriptor(dto.getClass(), key);
                            Method readMethod = sourcePd.getReadMethod();
                            Object obj = null;
                            try {
                                obj = readMethod.invoke(dto);
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                            } catch (InvocationTargetException e) {
                                e.printStackTrace();
                            }

                            // 按属性值类型写入单元格
                            if ((obj instanceof Date)) {
                                // 添加日期
                                cellList.get(k).setCellValue(
                                        new SimpleDateFormat("yyyy-MM-dd HH:mm").format((Date) obj));
                            } else if(obj instanceof ArrayList) {
                                //转个字符串
                                List<String> item = (List<String>)obj;
                                StringBuffer registNoBuffer = new StringBuffer("");
                                for (String str : item) {
                                    registNoBuffer.append(str+"\r\n");
                                }
                                cellList.get(k).setCellValue(registNoBuffer.toString());
                            } else if(null==obj) {
                                // Null values are written as a single space, matching the upload
                                // variant.
                                cellList.get(k).setCellValue(" ");
                            }else{
                                cellList.get(k).setCellValue(obj.toString());
                            }
                        }
                    }
                }// end for (int k = 0; k < COLUMN_COUNT; k++) {
            } // end else
        }

        // The headers below are still set after the stream is obtained, which works as long as
        // nothing has been written yet, because the response is not committed until the workbook
        // write.
        OutputStream os = response.getOutputStream(); // 取得输出流


        // A generic download content type, so the browser saves the body as a file instead of
        // trying to display it.
        response.setContentType("application/x-download");          //下面三行是关键代码，处理乱码问题

        response.setCharacterEncoding("utf-8");
        // The UTF-8 bytes of fileName are re-read as ISO-8859-1, so each byte passes through the
        // header one-to-one and clients that decode the raw header as UTF-8 see the original
        // characters; ".xls" is appended, so fileName should have no extension.
        response.setHeader("Content-disposition", "attachment;filename=" + new String(fileName.getBytes("utf-8"), "iso8859-1") + ".xls");
        hssfWorkBook.write(os);                                      // 写到输出流
        os.flush();
        os.close();                                                // 关闭相关输出流

    }

    /**
     * 导出excel额外需求，对象属性值包含注册号、email,多sheet页返回流
     *
     * @param titleList      每个工作表的标题栏中英文名称对照Map
     * @param CONTENT_LISTS  每个工作表的数据列表
     * @param SEQ_TITLE      序号标题
     * @param SEQ_INDEX      序号位置（为列的位置）
     * @param SEQ_START_INDEX 序号起始值
     * @param SEQ_STEP_LENGTH 序号步长
     * @param SHEET_NAMES    工作表名称列表
     * @param fileName       文件名称
     * @throws Exception
     */
    public static void exportExcel(HttpServletResponse response, List<Map<String, String>> titleList,
                                   List<List<?>> CONTENT_LISTS, String SEQ_TITLE, int SEQ_INDEX,
                                   int SEQ_START_INDEX, int SEQ_STEP_LENGTH, List<String> SHEET_NAMES, String fileName)
            throws Exception {

        // Multi-sheet variant: sheet s takes its header map, rows and name from index s of the
        // three lists, so titleList and SHEET_NAMES need at least as many entries as
        // CONTENT_LISTS.
        HSSFWorkbook hssfWorkBook = null;
        // A null or empty CONTENT_LISTS returns before anything is written, so the response is
        // left untouched with no headers and no body.
        if(CONTENT_LISTS==null||CONTENT_LISTS.size()<1){
            return;
        }else{
            hssfWorkBook = new HSSFWorkbook();
        }

        String SHEET_NAME = "";
        // Sheets are created and named in list order, so the sheet index s matches the positions
        // in all three parallel lists.
        for(int s=0;s<CONTENT_LISTS.size();s++) {
            HSSFSheet sheet = hssfWorkBook.createSheet();
            // Each blank name falls back to "第一页" on its own, so several blank names would give
            // several sheets the same fallback name.
            SHEET_NAME = SHEET_NAMES.get(s);
            if(StringUtils.isEmpty(SHEET_NAME)){
                SHEET_NAME ="第一页";
            }
            System.out.println(SHEET_NAME+"---"+s);
            hssfWorkBook.setSheetName(s,SHEET_NAME);
            // 列的数量
            int TITLE_LIST_SIZE = titleList.get(s).size();
            // 自动生成序号的时候 列的数量增加1列
            int COLUMN_COUNT = 0;
            if (SEQ_INDEX < 0) {
                // 没有自动序号
                COLUMN_COUNT = TITLE_LIST_SIZE;
            } else {
                // 有自动序号
                COLUMN_COUNT = TITLE_LIST_SIZE + 1;
            }

            // 设置每列的宽度(22个字符的宽度)
            final short COLUMN_WIDTH = 22 * 256;
            int index = 0;
            for (int i = 0; i < COLUMN_COUNT; i++) {
                sheet.setColumnWidth((short) (index++), COLUMN_WIDTH);
            }

            // 自定义调色板
            final short FIRST_ROW_BACKGROUND_COLOR_INDEX = 9; // 第一行的背景色颜色索引
            final short FIRST_ROW_BORDER_COLOR_INDEX = 10; // 第一行的边框颜色索引
            final short OTHER_ROW_BACKGROUND_COLOR_INDEX = 11; // 非第一行的背景色颜色索引
            final short OTHER_ROW_BORDER_COLOR_INDEX = 12; // 非第一行的边框颜色索引

            // The palette belongs to the workbook, not the sheet, so each pass writes the same
            // four colours into slots 9 to 12 again. The cell style, however, is new for every
            // sheet.
            HSSFPalette palette = hssfWorkBook.getCustomPalette();
            palette.setColorAtIndex((short) FIRST_ROW_BACKGROUND_COLOR_INDEX, (byte) 230, (byte) 245, (byte) 238); // 第一行的背景色230-245-238
            palette.setColorAtIndex((short) FIRST_ROW_BORDER_COLOR_INDEX, (byte) 0, (byte) 153, (byte) 102); // 第一行的边框颜色0-153-102
            palette.setColorAtIndex((short) OTHER_ROW_BACKGROUND_COLOR_INDEX, (byte) 255, (byte) 255, (byte) 255); // 非第一行的背景色255-255-255
            palette.setColorAtIndex((short) OTHER_ROW_BORDER_COLOR_INDEX, (byte) 153, (byte) 153, (byte) 153); // 非第一行的边框颜色153-153-153

            // 自动换行 + 居中格式
            HSSFCellStyle cellStyle = hssfWorkBook.createCellStyle();
            cellStyle.setWrapText(true);
            cellStyle.setAlignment(HorizontalAlignment.CENTER);
            cellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
            cellStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);

            int sequence = SEQ_START_INDEX; // 序号起始值

            // Each sheet restarts its sequence at SEQ_START_INDEX and gets one header row plus one
            // row per element of its own list.
            int j = CONTENT_LISTS.get(s).size();

            for (int i = 0; i < j + 1; i++) {
                HSSFRow row = sheet.createRow(i);
                int colIndex = 0;
                List<HSSFCell> cellList = new ArrayList<HSSFCell>();

                for (int k = 0; k < COLUMN_COUNT; k++) {
                    HSSFCell cell = row.createCell((short) (colIndex++));
                    cell.setCellStyle(cellStyle);
                    cellList.add(cell);

                    // 非第一行的边框颜色
                    cellStyle.setBorderTop(BorderStyle.THIN);
                    cellStyle.setBorderLeft(BorderStyle.THIN);
                    cellStyle.setBorderRight(BorderStyle.THIN);
                    cellStyle.setBorderBottom(BorderStyle.THIN);
                    cellStyle.setTopBorderColor(OTHER_ROW_BORDER_COLOR_INDEX);
                    cellStyle.setLeftBorderColor(OTHER_ROW_BORDER_COLOR_INDEX);
                    cellStyle.setRightBorderColor(OTHER_ROW_BORDER_COLOR_INDEX);
                    cellStyle.setBottomBorderColor(OTHER_ROW_BORDER_COLOR_INDEX);

                    // 非第一行的背景色
                    cellStyle.setFillForegroundColor(OTHER_ROW_BACKGROUND_COLOR_INDEX);
                }

                if (0 == i) {
                    // 第一行
                    row.setHeight((short) 600);

                    // 第一行的背景色
                    cellStyle.setFillForegroundColor(FIRST_ROW_BACKGROUND_COLOR_INDEX);

                    // 第一行的边框颜色
                    cellStyle.setTopBorderColor(FIRST_ROW_BORDER_COLOR_INDEX);
                    cellStyle.setLeftBorderColor(FIRST_ROW_BORDER_COLOR_INDEX);
                    cellStyle.setRightBorderColor(FIRST_ROW_BORDER_COLOR_INDEX);
                    cellStyle.setBottomBorderColor(FIRST_ROW_BORDER_COLOR_INDEX);

                    // Header text for sheet s comes from the values of titleList.get(s), in that
                    // map's key order.
                    Set<String> titlePropertySet = titleList.get(s).keySet();
                    Iterator<String> itTitleProperty = titlePropertySet.iterator();

                    // 添加标题栏
                    for (int k = 0; k < COLUMN_COUNT; k++) {
                        if (SEQ_INDEX == k) { // 在指定位置添加序号标题栏
                            cellList.get(k).setCellValue(SEQ_TITLE);
                        } else {
                            if (itTitleProperty.hasNext()) {
                                cellList.get(k).setCellValue(titleList.get(s).get(itTitleProperty.next()));
                            }
                        }
                        cellList.get(k).setCellStyle(cellStyle);
                    }
                } else {
                    // 非第一行
                    Object dto = CONTENT_LISTS.get(s).get(i - 1);//需减去表头行

                    // Data rows read the keys of the same map again, so column k of every row
                    // matches the header written above it.
                    Set<String> titlePropertySet = titleList.get(s).keySet();
                    Iterator<String> itTitleProperty = titlePropertySet.iterator();

                    // 塞填充数据
                    for (int k = 0; k < COLUMN_COUNT; k++) {
                        if (SEQ_INDEX == k) { // 在指定位置生成序号
                            cellList.get(k).setCellValue(sequence); // 添加序号
                            sequence += SEQ_STEP_LENGTH;
                        } else {
                            if (itTitleProperty.hasNext()) {
                                String key = itTitleProperty.next();
                                // Unlike the other exports, the key is used exactly as given to
                                // build the getter name, so it must already start with the right
                                // case: "UserName" calls getUserName(), while "userName" would
                                // look for getuserName().
                                Object obj = dto.getClass().getMethod("get" + key).invoke(dto);

                                // 按属性值类型写入单元格
                                if (obj instanceof Number) {
                                    // Numbers are written as numeric cells through doubleValue, so
                                    // a Long of 12 becomes 12.0 in the cell and large longs lose
                                    // precision beyond 2^53; this check runs before the Date
                                    // branch.
                                    cellList.get(k).setCellValue(((Number) obj).doubleValue());
                                } else if ((obj instanceof Date)) {
                                    // 添加日期
                                    cellList.get(k).setCellValue(
                                            new SimpleDateFormat("yyyy-MM-dd HH:mm").format((Date) obj));
                                } else if(obj instanceof ArrayList) {
                                    //转个字符串
                                    List<String> item = (List<String>)obj;
                                    StringBuffer registNoBuffer = new StringBuffer("");
                                    for (String str : item) {
                                        registNoBuffer.append(str+"\r\n");
                                    }
                                    cellList.get(k).setCellValue(registNoBuffer.toString());
                                } else if(null==obj) {
                                    // Null values become a single space, as in the single-sheet
                                    // response export.
                                    cellList.get(k).setCellValue(" ");
                                }else{
                                    cellList.get(k).setCellValue(obj.toString());
                                }
                            }
                        }
                    }// end for (int k = 0; k < COLUMN_COUNT; k++) {
                } // end else
            }
        }
        // The stream is obtained only after every sheet has been built, so a failure while
        // building leaves the response uncommitted.
        OutputStream os = response.getOutputStream(); // 取得输出流


        // The declared content type is the spreadsheet MIME type, with the charset included in the
        // same value.
        response.setContentType("application/vnd.ms-excel;charset=UTF-8");          //下面两行处理乱码问题

        // fileName is trimmed and URL-encoded; URLEncoder turns spaces into "+", so "a b" arrives
        // in the header as "a+b.xls".
        response.setHeader("Content-disposition","attachment;filename="+ URLEncoder.encode(fileName.trim(),"UTF-8")+".xls");
        hssfWorkBook.write(os);                                      // 写到输出流
        os.flush();
        os.close();

    }
    /**
     * Returns true when every cell between the first and last cell index is absent or BLANK. A
     * cell holding an empty string is STRING rather than BLANK, so it counts as content, and the
     * row itself must not be null.
     */
    public static boolean isRowEmpty(Row row) {
        // getLastCellNum is one past the last index, hence the strict less-than. For a row with no
        // cells both bounds are -1, the loop does not run, and the row counts as empty.
        for (int c = row.getFirstCellNum(); c < row.getLastCellNum(); c++) {
            Cell cell = row.getCell(c);
            if (cell != null && cell.getCellType() != CellType.BLANK)
                return false;
        }
        return true;
    }


    /**
     * Writes an xls staff template to the local path filePath: two merged note rows, the mapped
     * header row, then one row per object. The response and fileName parameters are not read here.
     */
    public static void exportExcelStaffInfo(HttpServletResponse response, Map<String, String> titleList,
                                    List<?> CONTENT_LIST, String SEQ_TITLE, int SEQ_INDEX,
                                    int SEQ_START_INDEX, int SEQ_STEP_LENGTH, String SHEET_NAME, String fileName,String filePath)
            throws Exception {
        // The sheet name rule, the column count and the column widths follow the same steps as
        // exportExcel.
        HSSFWorkbook hssfWorkBook = new HSSFWorkbook();
        HSSFSheet sheet1 = hssfWorkBook.createSheet();
        if(StringUtils.isEmpty(SHEET_NAME)){
            SHEET_NAME ="第一页";
        }
        hssfWorkBook.setSheetName(0, SHEET_NAME);
        // 列的数量
        int TITLE_LIST_SIZE = titleList.size();
        // 自动生成序号的时候 列的数量增加1列
        int COLUMN_COUNT = 0;
        if (SEQ_INDEX < 0) {
            // 没有自动序号
            COLUMN_COUNT = TITLE_LIST_SIZE;
        } else {
            // 有自动序号
            COLUMN_COUNT = TITLE_LIST_SIZE + 1;
        }

        // 设置每列的宽度(22个字符的宽度)
        final short COLUMN_WIDTH = 22 * 256;
        // Each of the COLUMN_COUNT columns gets the same 22-character width (22 * 256 units).
        int index = 0;
        for (int i = 0; i < COLUMN_COUNT; i++) {
            sheet1.setColumnWidth((short) (index++), COLUMN_WIDTH);
        }

        // This style has no fill pattern set, so the background index assigned to it below does
        // not show as a solid fill.
        HSSFCellStyle cellStyle = hssfWorkBook.createCellStyle();
        cellStyle.setWrapText(true);
        cellStyle.setAlignment(HorizontalAlignment.CENTER);
        cellStyle.setVerticalAlignment(VerticalAlignment.CENTER);

        // These refer to palette slots 9 and 10, but this method never writes custom colours into
        // the palette, so the default colours at those slots apply.
        final short FIRST_ROW_BACKGROUND_COLOR_INDEX = 9; // 第一行的背景色颜色索引
        final short FIRST_ROW_BORDER_COLOR_INDEX = 10; // 第一行的边框颜色索引

        // The sequence counter starts here and only advances on data rows, which begin at row 3.
        int sequence = SEQ_START_INDEX; // 序号起始值

        // 数据行之前有两行说明
        int j = CONTENT_LIST.size() + 2;

        // Rows run from 0 to CONTENT_LIST.size() + 2: two note rows, one header row and size data
        // rows. Two objects give rows 0 to 4, with data in rows 3 and 4.
        for (int i = 0; i < j + 1; i++) {
            HSSFRow row = sheet1.createRow(i);
            int colIndex = 0;
            List<HSSFCell> cellList = new ArrayList<HSSFCell>();

            for (int k = 0; k < COLUMN_COUNT; k++) {
                HSSFCell cell = row.createCell((short)(colIndex++));
                cell.setCellStyle(cellStyle);
                cellList.add(cell);

            }

            // The note rows get their own bordered style and font, created only when the row is
            // built, so the workbook holds two of each in addition to the shared cell style.
            if (0 == i) {
                // Thin borders, centring and wrap text on this note style match the look of the
                // header and data cells.
                HSSFCellStyle style = hssfWorkBook.createCellStyle();
                style.setBorderBottom(BorderStyle.THIN);
                style.setBorderLeft(BorderStyle.THIN);
                style.setBorderRight(BorderStyle.THIN);
                style.setBorderTop(BorderStyle.THIN);
                style.setVerticalAlignment(VerticalAlignment.CENTER);
                style.setAlignment(HorizontalAlignment.CENTER);
                style.setWrapText(true);
                HSSFFont font = hssfWorkBook.createFont();
                font.setColor((short) 0x0a);
                font.setFontName("宋体");
                font.setFontHeightInPoints((short) 11);
                font.setBold(true);//加粗
                style.setFont(font);

                // The first note spans columns A to C of row 0; the range arguments are first row,
                // last row, first column and last column, all zero-based.
                CellRangeAddress region = new CellRangeAddress(0,0, 0, 2);// 起始行,结束行,起始列,结束列
                sheet1.addMergedRegion(region);
                // createCell(0) replaces the cell made for column 0 in the loop above, so the note
                // cell uses this style instead of the shared one.
                HSSFCell cell = row.createCell(0);
                cell.setCellType(CellType.STRING);
                cell.setCellStyle(style);
                cell.setCellValue(new HSSFRichTextString("注意事项：*为必填"));
            }else if(1 == i){
                HSSFCellStyle style = hssfWorkBook.createCellStyle();
                style.setBorderBottom(BorderStyle.THIN);
                style.setBorderLeft(BorderStyle.THIN);
                style.setBorderRight(BorderStyle.THIN);
                style.setBorderTop(BorderStyle.THIN);
                style.setVerticalAlignment(VerticalAlignment.CENTER);
                style.setAlignment(HorizontalAlignment.CENTER);
                style.setWrapText(true);
                HSSFFont font = hssfWorkBook.createFont();
                font.setColor((short) 0x0a);
                font.setFontName("宋体");
                font.setFontHeightInPoints((short) 11);
                style.setFont(font);

                // The second note spans columns A to F of row 1 and is written in a regular-weight
                // font, while the first note is bold.
                CellRangeAddress region = new CellRangeAddress(1,1, 0, 5);// 起始行,结束行,起始列,结束列
                sheet1.addMergedRegion(region);
                HSSFCell cell = row.createCell(0);
                cell.setCellType(CellType.STRING);
                cell.setCellStyle(style);
                cell.setCellValue(new HSSFRichTextString("保护级别(1:普通,2:重要,3:特殊),vip标识/是否为团体观众（0:否,1:是,性别(1:男,2:女)"));
            }else if(2 == i) {
                // Row 2 is the header; it is 600 twips tall (30 points), and the header colour
                // indexes are set on the shared style.
                row.setHeight((short) 600);

                // 设置行样式（边框颜色、背景色）
                cellStyle.setFillForegroundColor(FIRST_ROW_BACKGROUND_COLOR_INDEX);
                cellStyle.setTopBorderColor(FIRST_ROW_BORDER_COLOR_INDEX);
                cellStyle.setLeftBorderColor(FIRST_ROW_BORDER_COLOR_INDEX);
                cellStyle.setRightBorderColor(FIRST_ROW_BORDER_COLOR_INDEX);
                cellStyle.setBottomBorderColor(FIRST_ROW_BORDER_COLOR_INDEX);

                // Header text comes from the map values in key order, with SEQ_TITLE inserted at
                // SEQ_INDEX, as in exportExcel.
                Set<String> titlePropertySet = titleList.keySet();
                Iterator<String> itTitleProperty = titlePropertySet.iterator();

                // 添加标题栏
                for (int k = 0; k < COLUMN_COUNT; k++) {
                    if (SEQ_INDEX == k) { // 在指定位置添加序号标题栏
                        cellList.get(k).setCellValue(SEQ_TITLE);
                    } else {
                        if (itTitleProperty.hasNext()) {
                            cellList.get(k).setCellValue(titleList.get(itTitleProperty.next()));
                        }
                    }
                    cellList.get(k).setCellStyle(cellStyle);
                }
            }else {
                // 从第四行开始填充数据
                Object dto = CONTENT_LIST.get(i - 2 -1);//需减去表头行

                // Row i holds object i - 3 because of the three rows above the data; for a list of
                // 2, rows 3 and 4 map to indexes 0 and 1.
                Set<String> titlePropertySet = titleList.keySet();
                Iterator<String> itTitleProperty = titlePropertySet.iterator();

                // 塞填充数据
                for (int k = 0; k < COLUMN_COUNT; k++) {
                    if (SEQ_INDEX == k) { // 在指定位置生成序号
                        cellList.get(k).setCellValue(sequence); // 添加序号
                        sequence += SEQ_STEP_LENGTH;
                    } else {
                        if (itTitleProperty.hasNext()) {
                            String key = itTitleProperty.next();
                            // The first letter is upper-cased before "get" is prepended, so the
                            // key "mobile" calls getMobile(); an empty key throws before any file
                            // is written.
                            key = key.substring(0, 1).toUpperCase() + key.substring(1, key.length());
                            Object obj = dto.getClass().getMethod("get" + key).invoke(dto);

                            // 按属性值类型写入单元格
                            if ((obj instanceof Date)) {
                                // 添加日期
                                cellList.get(k).setCellValue(
                                        new SimpleDateFormat("yyyy-MM-dd HH:mm").format((Date) obj));
                            } else if(obj instanceof ArrayList) {
                                //转个字符串
                                List<String> item = (List<String>)obj;
                                StringBuffer registNoBuffer = new StringBuffer("");
                                for (String str : item) {
                                    registNoBuffer.append(str+"\r\n");
                                }
                                cellList.get(k).setCellValue(registNoBuffer.toString());
                            } else if(null==obj) {
                                // Null values become the empty string in this template, not the
                                // single space the response exports use.
                                cellList.get(k).setCellValue("");
                            }else{
                                cellList.get(k).setCellValue(obj.toString());
                            }
                        }
                    }
                }// end for (int k = 0; k < COLUMN_COUNT; k++) {
            }// end else
        }

        //将内存中的数据写入文件
        FileOutputStream fileOutputStream = new FileOutputStream(filePath);
        // The file at filePath is created or overwritten only after the whole workbook is built,
        // so a failure while building leaves any existing file unchanged.
        hssfWorkBook.write(fileOutputStream);
        fileOutputStream.flush();
        fileOutputStream.close();

    }



    /**
     * Variant of the staff template with an extra fixed English header row: rows 0 and 1 are
     * notes, row 2 holds the English labels, row 3 the mapped header and row 4 onward the data.
     * The output goes to filePath, and the response and fileName parameters are not read.
     */
    public static void exportExcelAbroadStaffInfo(HttpServletResponse response, Map<String, String> titleList,
                                            List<?> CONTENT_LIST, String SEQ_TITLE, int SEQ_INDEX,
                                            int SEQ_START_INDEX, int SEQ_STEP_LENGTH, String SHEET_NAME, String fileName,String filePath)
            throws Exception {
        // The sheet name rule and the column-count rule follow the same steps as
        // exportExcelStaffInfo.
        HSSFWorkbook hssfWorkBook = new HSSFWorkbook();
        HSSFSheet sheet1 = hssfWorkBook.createSheet();
        if(StringUtils.isEmpty(SHEET_NAME)){
            SHEET_NAME ="第一页";
        }
        hssfWorkBook.setSheetName(0, SHEET_NAME);
        // 列的数量
        int TITLE_LIST_SIZE = titleList.size();
        // 自动生成序号的时候 列的数量增加1列
        int COLUMN_COUNT = 0;
        if (SEQ_INDEX < 0) {
            // 没有自动序号
            COLUMN_COUNT = TITLE_LIST_SIZE;
        } else {
            // 有自动序号
            COLUMN_COUNT = TITLE_LIST_SIZE + 1;
        }

        // 设置每列的宽度(22个字符的宽度)
        final short COLUMN_WIDTH = 22 * 256;
        int index = 0;
        for (int i = 0; i < COLUMN_COUNT; i++) {
            sheet1.setColumnWidth((short) (index++), COLUMN_WIDTH);
        }

        // This shared style likewise has no fill pattern, and the palette is not customised in
        // this method.
        HSSFCellStyle cellStyle = hssfWorkBook.createCellStyle();
        cellStyle.setWrapText(true);
        cellStyle.setAlignment(HorizontalAlignment.CENTER);
        cellStyle.setVerticalAlignment(VerticalAlignment.CENTER);

        final short FIRST_ROW_BACKGROUND_COLOR_INDEX = 9; // 第一行的背景色颜色索引
        final short FIRST_ROW_BORDER_COLOR_INDEX = 10; // 第一行的边框颜色索引

        int sequence = SEQ_START_INDEX; // 序号起始值

        // 数据行之前有两行说明和一行英文标题
        int j = CONTENT_LIST.size() + 3;

        // Rows run from 0 to size + 3; with 2 objects that is rows 0 to 5, and data fills rows 4
        // and 5.
        for (int i = 0; i < j + 1; i++) {
            HSSFRow row = sheet1.createRow(i);
            int colIndex = 0;
            List<HSSFCell> cellList = new ArrayList<HSSFCell>();

            for (int k = 0; k < COLUMN_COUNT; k++) {
                HSSFCell cell = row.createCell((short)(colIndex++));
                cell.setCellStyle(cellStyle);
                cellList.add(cell);

            }

            // The first note row is bold and merged across columns A to C, as in the staff
            // template.
            if (0 == i) {
                HSSFCellStyle style = hssfWorkBook.createCellStyle();
                style.setBorderBottom(BorderStyle.THIN);
                style.setBorderLeft(BorderStyle.THIN);
                style.setBorderRight(BorderStyle.THIN);
                style.setBorderTop(BorderStyle.THIN);
                style.setVerticalAlignment(VerticalAlignment.CENTER);
                style.setAlignment(HorizontalAlignment.CENTER);
                style.setWrapText(true);
                HSSFFont font = hssfWorkBook.createFont();
                font.setColor((short) 0x0a);
                font.setFontName("宋体");
                font.setFontHeightInPoints((short) 11);
                font.setBold(true);//加粗
                style.setFont(font);

                // The range covers row 0, columns 0 to 2.
                CellRangeAddress region = new CellRangeAddress(0,0, 0, 2);// 起始行,结束行,起始列,结束列
                sheet1.addMergedRegion(region);
                HSSFCell cell = row.createCell(0);
                cell.setCellType(CellType.STRING);
                cell.setCellStyle(style);
                cell.setCellValue(new HSSFRichTextString("注意事项：*为必填"));
            }else if(1 == i){
                HSSFCellStyle style = hssfWorkBook.createCellStyle();
                style.setBorderBottom(BorderStyle.THIN);
                style.setBorderLeft(BorderStyle.THIN);
                style.setBorderRight(BorderStyle.THIN);
                style.setBorderTop(BorderStyle.THIN);
                style.setVerticalAlignment(VerticalAlignment.CENTER);
                style.setAlignment(HorizontalAlignment.CENTER);
                style.setWrapText(true);
                HSSFFont font = hssfWorkBook.createFont();
                font.setColor((short) 0x0a);
                font.setFontName("宋体");
                font.setFontHeightInPoints((short) 11);
                font.setBold(true);//加粗
                style.setFont(font);

                // The second note spans A to F of row 1 and is bold here, unlike the
                // regular-weight second note in exportExcelStaffInfo.
                CellRangeAddress region = new CellRangeAddress(1,1, 0, 5);// 起始行,结束行,起始列,结束列
                sheet1.addMergedRegion(region);
                HSSFCell cell = row.createCell(0);
                cell.setCellType(CellType.STRING);
                cell.setCellStyle(style);
                cell.setCellValue(new HSSFRichTextString("是否为团体观众(0:否,1:是)；性别(0:男,1:女)；标签信息以逗号分隔"));
            }else if(2 == i){
                // The English header row uses the same height and header colour indexes as the
                // mapped header row that follows it.
                row.setHeight((short) 600);
                // 设置行样式（边框颜色、背景色）
                cellStyle.setFillForegroundColor(FIRST_ROW_BACKGROUND_COLOR_INDEX);
                cellStyle.setTopBorderColor(FIRST_ROW_BORDER_COLOR_INDEX);
                cellStyle.setLeftBorderColor(FIRST_ROW_BORDER_COLOR_INDEX);
                cellStyle.setRightBorderColor(FIRST_ROW_BORDER_COLOR_INDEX);
                cellStyle.setBottomBorderColor(FIRST_ROW_BORDER_COLOR_INDEX);

                // Seventeen fixed labels written in their array order; they are not tied to the
                // keys of titleList.
                String[] str = {"Company *","First Name","Last Name","Gender","Department","Job-Title","Country *","Email *","Mobile *","Tel","Web","Visitor Delegation *","Data Sources *","Visited Year","Trade Label *","Topic Label *","Remarks"};

                // 添加标题栏
                for (int k = 0; k < str.length; k++) {
                    // cellList only has COLUMN_COUNT cells, so the title map (plus any sequence
                    // column) must provide at least 17 columns, or get(k) throws
                    // IndexOutOfBoundsException.
                    cellList.get(k).setCellValue(str[k]);
                    cellList.get(k).setCellStyle(cellStyle);
                }
            }else if(3 == i) {
                // Row 3 carries the header from titleList, filled by the same steps as the header
                // in the other exports.
                row.setHeight((short) 600);

                // 设置行样式（边框颜色、背景色）
                cellStyle.setFillForegroundColor(FIRST_ROW_BACKGROUND_COLOR_INDEX);
                cellStyle.setTopBorderColor(FIRST_ROW_BORDER_COLOR_INDEX);
                cellStyle.setLeftBorderColor(FIRST_ROW_BORDER_COLOR_INDEX);
                cellStyle.setRightBorderColor(FIRST_ROW_BORDER_COLOR_INDEX);
                cellStyle.setBottomBorderColor(FIRST_ROW_BORDER_COLOR_INDEX);

                // The mapped header is taken from the map values in key order, with SEQ_TITLE
                // placed at SEQ_INDEX.
                Set<String> titlePropertySet = titleList.keySet();
                Iterator<String> itTitleProperty = titlePropertySet.iterator();

                // 添加标题栏
                for (int k = 0; k < COLUMN_COUNT; k++) {
                    if (SEQ_INDEX == k) { // 在指定位置添加序号标题栏
                        cellList.get(k).setCellValue(SEQ_TITLE);
                    } else {
                        if (itTitleProperty.hasNext()) {
                            cellList.get(k).setCellValue(titleList.get(itTitleProperty.next()));
                        }
                    }
                    cellList.get(k).setCellStyle(cellStyle);
                }
            }else {
                // 从第五行开始填充数据
                Object dto = CONTENT_LIST.get(i - 2 -1 -1);//需减去表头行

                // Row i holds object i - 4 because four rows sit above the data; row 4 is the
                // first object.
                Set<String> titlePropertySet = titleList.keySet();
                Iterator<String> itTitleProperty = titlePropertySet.iterator();

                // 塞填充数据
                for (int k = 0; k < COLUMN_COUNT; k++) {
                    if (SEQ_INDEX == k) { // 在指定位置生成序号
                        cellList.get(k).setCellValue(sequence); // 添加序号
                        sequence += SEQ_STEP_LENGTH;
                    } else {
                        if (itTitleProperty.hasNext()) {
                            String key = itTitleProperty.next();
                            // Same getter naming as the staff template: the key's first letter is
                            // upper-cased and "get" is prepended, so "email" calls getEmail().
                            key = key.substring(0, 1).toUpperCase() + key.substring(1, key.length());
                            Object obj = dto.getClass().getMethod("get" + key).invoke(dto);

                            // 按属性值类型写入单元格
                            if ((obj instanceof Date)) {
                                // 添加日期
                                cellList.get(k).setCellValue(
                                        new SimpleDateFormat("yyyy-MM-dd HH:mm").format((Date) obj));
                            } else if(obj instanceof ArrayList) {
                                //转个字符串
                                List<String> item = (List<String>)obj;
                                StringBuffer registNoBuffer = new StringBuffer("");
                                for (String str : item) {
                                    registNoBuffer.append(str+"\r\n");
                                }
                                cellList.get(k).setCellValue(registNoBuffer.toString());
                            } else if(null==obj) {
                                cellList.get(k).setCellValue("");
                            }else{
                                cellList.get(k).setCellValue(obj.toString());
                            }
                        }
                    }
                }// end for (int k = 0; k < COLUMN_COUNT; k++) {
            }// end else
        }

        //将内存中的数据写入文件
        FileOutputStream fileOutputStream = new FileOutputStream(filePath);
        // The file at filePath is overwritten only after the workbook has been fully built in
        // memory.
        hssfWorkBook.write(fileOutputStream);
        fileOutputStream.flush();
        fileOutputStream.close();

    }

    /**
     *  封装属性名和值的 Map成excel需要的map结构
     * @param json
     * @return
     */
    public static Map<String, String> excelTitle(JSONArray json) {
        // LinkedHashMap keeps the order of the JSON array, which the exports use as the column
        // order.
        Map<String, String> map = new LinkedHashMap<String, String>();
        // Each element must be an object with string fields "name" and "value"; a non-string field
        // makes the cast throw ClassCastException.
        for (int i = 0; i < json.size(); i++) {

            JSONObject job = json.getJSONObject(i);
            // "name" is the header text shown in the sheet.
            String name = (String) job.get("name");
            String value = (String) job.get("value");
            // The map is keyed by "value", the property name the exports read, and maps it to the
            // header text. A repeated value keeps its first position but takes the later name:
            // [{name:A,value:x},{name:B,value:x}] gives {x=B}.
            map.put(value, name);
        }
        return map;
    }
    /*
     * 按各分类编码汇总导出，最后一列为合计，上传阿里云并返回url
     */
    public static String userTotalExport(String fileSavePath, String[] rowName, JSONArray arr) {
        // Builds a summary sheet from a JSON array, with one row per object: a name column, counts
        // read from fixed JSON keys, and a total column. It then uploads the sheet and returns the
        // URL, or null if any exception occurs.
        HSSFWorkbook workbook = null;
        try {
            // The workbook is created inside the try block, so any failure, including a parse
            // error, ends in the catch and the method returns null.
            workbook = new HSSFWorkbook();
            HSSFSheet sheet = workbook.createSheet("第一页");
            // The default width applies to every column that has no explicit width, 18 characters
            // here, since no per-column widths are set.
            sheet.setDefaultColumnWidth(18);

            // The wrapping, centred style is used only for the header row.
            HSSFCellStyle cellStyle = createCellStyle(workbook);

            // Data cells get the non-wrapping style with the custom font; both styles are created
            // once and shared by all cells of their kind.
            HSSFCellStyle style = getStyle(workbook);
            // The switch below only fills columns 0 to 19, so rowName sets the column count: cells
            // beyond 19 are created styled but empty, and with fewer than 20 names the total
            // column is never written.
            int columnNum = rowName.length;
            // 首行列名
            HSSFRow rowRowName = sheet.createRow(0);
            HSSFCell cellRowName;
            // Header cells take their text from rowName in array order.
            for (int n = 0; n < columnNum; n++) {
                cellRowName = rowRowName.createCell(n);
                cellRowName.setCellValue(rowName[n]);
                cellRowName.setCellStyle(cellStyle);
            }


            // Data rows start at row 1, directly below the header; an empty array yields a sheet
            // with only the header row.
            for (int i = 0; i < arr.size(); i++) {
                HSSFRow row = sheet.createRow(i + 1);
                JSONObject jsonObject = arr.getJSONObject(i);
                // The total resets for each JSON object and adds up the counts written to columns
                // 1 to 18 of that row.
                int total = 0;
                for (int n = 0; n < columnNum; n++) {
                    HSSFCell cell = row.createCell(n);
                    cell.setCellStyle(style);
                    // Column 0 holds the object's name, columns 1 to 18 each read one fixed key,
                    // and column 19 writes the running total; String.valueOf turns a missing name
                    // into the text "null".
                    switch (n) {
                        case 0:
                            cell.setCellValue(String.valueOf(jsonObject.get("name")));
                            break;
                        case 1:
                            // A missing key counts as 0, so {"name":"A","111":3,"112":4} fills 3
                            // and 4 into columns 1 and 2, writes 0 in columns 3 to 18, and leaves
                            // a total of 7.
                            cell.setCellValue(String.valueOf(jsonObject.get("111") == null?0:jsonObject.get("111")));
                            // The value written as text is read back and parsed as an int; a
                            // decimal or non-numeric value throws NumberFormatException, which
                            // makes the whole method return null.
                            total += Integer.parseInt(cell.getStringCellValue());
                            break;
                        case 2:
                            cell.setCellValue(String.valueOf(jsonObject.get("112") == null?0:jsonObject.get("112")));
                            total += Integer.parseInt(cell.getStringCellValue());
                            break;
                        case 3:
                            cell.setCellValue(String.valueOf(jsonObject.get("113") == null?0:jsonObject.get("113")));
                            total += Integer.parseInt(cell.getStringCellValue());
                            break;
                        case 4:
                            cell.setCellValue(String.valueOf(jsonObject.get("121") == null?0:jsonObject.get("121")));
                            total += Integer.parseInt(cell.getStringCellValue());
                            break;
                        case 5:
                            cell.setCellValue(String.valueOf(jsonObject.get("122") == null?0:jsonObject.get("122")));
                            total += Integer.parseInt(cell.getStringCellValue());
                            break;
                        case 6:
                            cell.setCellValue(String.valueOf(jsonObject.get("123") == null?0:jsonObject.get("123")));
                            total += Integer.parseInt(cell.getStringCellValue());
                            break;
                        case 7:
                            cell.setCellValue(String.valueOf(jsonObject.get("124") == null?0:jsonObject.get("124")));
                            total += Integer.parseInt(cell.getStringCellValue());
                            break;
                        case 8:
                            cell.setCellValue(String.valueOf(jsonObject.get("131") == null?0:jsonObject.get("131")));
                            total += Integer.parseInt(cell.getStringCellValue());
                            break;
                        case 9:
                            cell.setCellValue(String.valueOf(jsonObject.get("132") == null?0:jsonObject.get("132")));
                            total += Integer.parseInt(cell.getStringCellValue());
                            break;
                        case 10:
                            cell.setCellValue(String.valueOf(jsonObject.get("133") == null?0:jsonObject.get("133")));
                            total += Integer.parseInt(cell.getStringCellValue());
                            break;
                        case 11:
                            cell.setCellValue(String.valueOf(jsonObject.get("134") == null?0:jsonObject.get("134")));
                            total += Integer.parseInt(cell.getStringCellValue());
                            break;
                        case 12:
                            cell.setCellValue(String.valueOf(jsonObject.get("135") == null?0:jsonObject.get("135")));
                            total += Integer.parseInt(cell.getStringCellValue());
                            break;
                        case 13:
                            cell.setCellValue(String.valueOf(jsonObject.get("136") == null?0:jsonObject.get("136")));
                            total += Integer.parseInt(cell.getStringCellValue());
                            break;
                        case 14:
                            cell.setCellValue(String.valueOf(jsonObject.get("137") == null?0:jsonObject.get("137")));
                            total += Integer.parseInt(cell.getStringCellValue());
                            break;
                        case 15:
                            cell.setCellValue(String.valueOf(jsonObject.get("138") == null?0:jsonObject.get("138")));
                            total += Integer.parseInt(cell.getStringCellValue());
                            break;
                        case 16:
                            cell.setCellValue(String.valueOf(jsonObject.get("141") == null?0:jsonObject.get("141")));
                            total += Integer.parseInt(cell.getStringCellValue());
                            break;
                        case 17:
                            cell.setCellValue(String.valueOf(jsonObject.get("142") == null?0:jsonObject.get("142")));
                            total += Integer.parseInt(cell.getStringCellValue());
                            break;
                        case 18:
                            cell.setCellValue(String.valueOf(jsonObject.get("143") == null?0:jsonObject.get("143")));
                            total += Integer.parseInt(cell.getStringCellValue());
                            break;
                        case 19:
                            // The total is written as a numeric cell, while the counts in columns
                            // 1 to 18 are stored as text.
                            cell.setCellValue(total);
                            break;
                    }
                }
            }
            OutputStream  os;

            //往内存里面写 excel文件
            os = new ByteArrayOutputStream();
            // The workbook is serialised into memory because the upload call takes an InputStream.
            workbook.write(os);
            //将excel文件输出
            InputStream is = new ByteArrayInputStream(((ByteArrayOutputStream) os).toByteArray());
            String bucketName = PropertiesUtil.getConfig("bucketName");
            //调用上传阿里云图片服务器方法
            String url = OssUtil.uploadObject(is,fileSavePath,bucketName);
            // The bucket comes from the "bucketName" configuration, and the returned URL is
            // whatever OssUtil.uploadObject gives for fileSavePath.
            return url;

        } catch (Exception e) {
            // All exceptions, including upload and parse failures, are printed and turn into the
            // null return below.
            e.printStackTrace();
        }
        // A null return means the summary was neither built nor uploaded.
        return null;
    }

    /**
     * Creates a new style on each call, with text wrapping and centring in both directions; it is
     * used for the header row of userTotalExport.
     */
    private static HSSFCellStyle createCellStyle(HSSFWorkbook workbook) {
        HSSFCellStyle cellStyle = workbook.createCellStyle();
        cellStyle.setWrapText(true);
        cellStyle.setAlignment(HorizontalAlignment.CENTER);
        cellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
        return cellStyle;
    }


    /**
     * Creates a new style on each call with a named font, horizontal centring and no wrapping, for
     * the data cells of userTotalExport.
     */
    public static HSSFCellStyle getStyle(HSSFWorkbook workbook) {
        // 生成一个字体
        HSSFFont font = workbook.createFont();
        // Only the font name is set, so size and colour stay at the workbook defaults.
        font.setFontName("微软雅黑");
        // 生成并设置另一个样式
        HSSFCellStyle style = workbook.createCellStyle();
        style.setFont(font);
        // With wrapping off, long text stays on one line and can spill into empty neighbouring
        // cells.
        style.setWrapText(false);
        style.setAlignment(HorizontalAlignment.CENTER);
        return style;
    }
    /**
     * 导出excel模板(适用于中途导表,上传阿里云返回url)
     * @param inputStream 模板数据输出文件流
     * @param listTitle 表头列表
     * @param list 数据列表
     * @param fileSavePath 输出路径
     * @return url
     */
    public static String exportOrignTemplate(InputStream inputStream, List<String> listTitle, List<?> list, String fileSavePath) {
        // Stream-based form of the template export: it appends rows to the first sheet of an xlsx
        // read from inputStream, uploads the result and returns the URL, or null after a caught
        // checked exception.
        InputStream is ;
        OutputStream  os;
        try {
            // The stream must hold xlsx content; this method never closes inputStream itself.
            Workbook workbook   = new XSSFWorkbook(inputStream);

            Sheet sheet     = workbook.getSheetAt(0);
            // 创建字体
            CellStyle style = workbook.createCellStyle();
            Font font = workbook.createFont();
            font.setColor((short) 0x0a);
            font.setFontHeightInPoints((short) 12);
            font.setFontName("宋体");
            style.setFont(font);

            // New rows are appended below the template's last used row, as in the file-based
            // version.
            int rowNum = sheet.getLastRowNum();
            Row row = null;
            Object dto;
            for (int i = 0; i < list.size(); i++) {
                row = sheet.createRow(i + rowNum + 1);//在现有行号后追加数据
                dto = list.get(i);
                // 循环列
                for (int k = 0; k < listTitle.size(); k++) {
                    String key = listTitle.get(k);
                    // The getter name is built from the entry with its first letter upper-cased,
                    // so "remark" calls getRemark().
                    key = key.substring(0, 1).toUpperCase() + key.substring(1, key.length());
                    // 得到属性值
                    Object obj = dto.getClass().getMethod("get" + key).invoke(dto);
                    // 处理日期格式
                    String value = objToString(obj);//传入对象，获取字符串值
                    Cell cell = row.createCell(k);
                    cell.setCellValue(value);
                    // Here the special style goes to the "Remark" column, whereas the file-based
                    // version styles "RemarkExcel".
                    if(key.equals("Remark")){
                        cell.setCellStyle(style);// Remark字段特殊处理
                    }
                }
            }
            //往内存里面写 excel文件
            os = new ByteArrayOutputStream();
            workbook.write(os);
            //将excel文件输出
            is = new ByteArrayInputStream(((ByteArrayOutputStream) os).toByteArray());
            String bucketName = PropertiesUtil.getConfig("bucketName");
            //调用上传阿里云图片服务器方法
            String url = OssUtil.uploadObject(is,fileSavePath,bucketName);
            // The URL from OssUtil.uploadObject is returned as given; the bucket comes from the
            // "bucketName" configuration.
            return url;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        // Reached only after a caught checked exception has been printed; runtime exceptions
        // propagate to the caller instead.
        return null;
    }

    //封装useEasyExcel方法
    public static void exportBeansUseEasyExcel(HttpServletResponse response, Class c, List data, String fileName, String sheetName) {
        //设置响应头
        setResponseHeader(response, fileName);
        // The headers are set before the body is written, because they cannot change once
        // EasyExcel starts writing and the response is committed.
        try {
            // EasyExcel derives the header and columns from class c, applies the column-width
            // strategy and then the font and alignment styles, and writes data to one sheet named
            // sheetName. Errors are only printed, which can leave a partial file in the response.
            EasyExcel.write(response.getOutputStream(), c).registerWriteHandler(new ExcelWidthStyleStrategy()).registerWriteHandler(getWriteStyle()).sheet(sheetName).doWrite(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 设置导出响应头
     *
     * @param response
     * @param fileName
     */
    public static void setResponseHeader(HttpServletResponse response, String fileName) {
        // Marks the response as an xlsx download. The filename goes through RFC 5987 encoding, so
        // non-ASCII names work in modern browsers, and ".xlsx" is appended.
        try {
            //设置文档类型
            response.setContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
            //设置字符
            response.setCharacterEncoding("utf-8");
            //设置文档名称
            fileName = URLEncoder.encode(fileName, "UTF-8").replaceAll("\\+", "%20");
            // URLEncoder encodes spaces as "+", which filename* would keep as a literal plus, so
            // they are turned into %20: "sales report" becomes
            // filename*=utf-8''sales%20report.xlsx.
            response.setHeader("Content-disposition", "attachment;filename*=utf-8''" + fileName + ".xlsx");
            //允许前端读取Content-disposition头
            response.setHeader("Access-Control-Expose-Headers", "Content-disposition");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }


    //将每个Map的值按键顺序转为一行后导出
    public static void exportMapsUseEasyExcel(HttpServletResponse response, List<List<String>> head, List<Map<String, String>> data, String fileName, String sheetName) {
        // Each map becomes one row of its values in the map's key iteration order, so the columns
        // match head only if every map iterates its keys in the same order, for example
        // LinkedHashMaps filled alike. {a=1, b=2} becomes ["1","2"].
        List<List<String>> result = data.parallelStream().map(map -> {
            List<String> values = new ArrayList<>();
            for (String s : map.keySet()) {
                values.add(map.get(s));
            }
            return values;
        }).collect(Collectors.toList());
        // The headers are set before the body is written, as in exportBeansUseEasyExcel.
        setResponseHeader(response, fileName);
        try {
            // Without a bean class, the header comes from head, where each inner list gives one
            // column's header cells, and the rows come from the converted value lists. Errors are
            // printed, not rethrown.
            EasyExcel.write(response.getOutputStream()).
                    registerWriteHandler(new ExcelWidthStyleStrategy()).
                    registerWriteHandler(getWriteStyle()).
                    head(head).
                    sheet(sheetName).
                    doWrite(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //封装设置单元格格式方法
    public static HorizontalCellStyleStrategy getWriteStyle() {
        // 设置标题头格式
        WriteCellStyle headWriteCellStyle = new WriteCellStyle();
        // Header cells use a 14-point bold font, centred horizontally.
        WriteFont headWriteFont = new WriteFont();
        // The font size is given in points.
        headWriteFont.setFontHeightInPoints((short) 14);
        headWriteFont.setBold(true);
        headWriteCellStyle.setWriteFont(headWriteFont);
        headWriteCellStyle.setHorizontalAlignment(HorizontalAlignment.CENTER);

        //设置内容格式
        WriteCellStyle contentWriteCellStyle = new WriteCellStyle();
        // Content cells use an 11-point font, left-aligned, so long text starts at the cell's left
        // edge.
        WriteFont contentWriteFont = new WriteFont();
        contentWriteFont.setFontHeightInPoints((short) 11);
        contentWriteCellStyle.setWriteFont(contentWriteFont);
        contentWriteCellStyle.setHorizontalAlignment(HorizontalAlignment.LEFT);

        // The strategy applies the first style to header rows and the second to every content row
        // of the sheet it is registered on.
        HorizontalCellStyleStrategy horizontalCellStyleStrategy = new HorizontalCellStyleStrategy(headWriteCellStyle, contentWriteCellStyle);
        return horizontalCellStyleStrategy;
    }

}
