/*
 * Turns a list of text lines into a word-cloud PNG and uploads it, returning the URL that
 * OssUtil.uploadObject gives back. generateAndUploadOSS builds a new analyzer and canvas on every
 * call, so calls share no state. The lines are split by a Chinese tokenizer and counted, the ten
 * most frequent words are drawn on a 300 by 300 circular canvas, and the PNG bytes are stored
 * under a random name.
 */
package com.melritra.hiveboot.common.utils;

import cn.hutool.core.collection.CollectionUtil;

import com.kennycason.kumo.CollisionMode;
import com.kennycason.kumo.WordCloud;
import com.kennycason.kumo.WordFrequency;
import com.kennycason.kumo.bg.CircleBackground;
import com.kennycason.kumo.font.KumoFont;
import com.kennycason.kumo.font.scale.SqrtFontScalar;
import com.kennycason.kumo.image.AngleGenerator;
import com.kennycason.kumo.nlp.FrequencyAnalyzer;
import com.kennycason.kumo.nlp.tokenizers.ChineseWordTokenizer;
import com.kennycason.kumo.palette.ColorPalette;
import com.melritra.common.utils.OssUtil;
import com.melritra.common.utils.PropertiesUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

public class WordCloudUtils {

    /**
     * Demo run over a fixed list of book titles. Some titles appear twice, for example Spring实战,
     * which raises the counts of their words.
     */
    public static void main(String[] args) throws UnsupportedEncodingException {
        List<String> text = CollectionUtil.newArrayList("Spring实战", "Spring源码深度解析",
                "SpringBoot实战", "SpringBoot2精髓", "一步一步学SpringBoot2", "Spring微服务实战",
                "Head First Java", "Java并发编程实战", "深入理解Java 虚拟机", "Head First Design",
                "effective java", "J2EE development without EJB", "TCP/IP卷一", " 计算机网络：自顶向下",
                "图解HTTP和图解TCP/IP", "计算机网络", "深入理解计算机系统", "现代操作系统", "Linux内核设计与实现", "Unix网络编程",
                "数据结构与算法", "算法导论", "数据结构与算法（Java版）", "算法图解，啊哈算法", "剑指offer", "LeetCode",
                " Java编程思想", "Java核心技术卷一", "深入理解JVM虚拟机", "Java并发编程实战", " Java并发编程艺术",
                "Java性能调优指南", "Netty权威指南", "深入JavaWeb技术内幕", "How Tomcat Works", "Tomcat架构解析",
                "Spring实战", "Spring源码深度解析", "Spring MVC学习指南", "Maven实战", "sql必知必会",
                "深入浅出MySQL", "Spring cloud微服务实战", "SpringBoot与Docker微服务实战", "深入理解SpringBoot与微服务架构");

        String url = generateAndUploadOSS(text);
        System.out.println("url: "+url);
    }

    public static String generateAndUploadOSS(List<String> text) throws UnsupportedEncodingException {
        // 使用中文分词器进行分词并统计词频
        FrequencyAnalyzer frequencyAnalyzer = getFrequencyAnalyzer();
        // 词云对象
        WordCloud wordCloud = getWordCloud();
        // 1. 加载频率得到词分布，取频率最高的10个词
        final List<WordFrequency> wordFrequencies = frequencyAnalyzer.load(text);
        // Sorts by frequency in descending order and keeps at most ten entries; with fewer than
        // ten words all are kept. The sort is stable, so words with equal counts keep the
        // analyzer's order.
        List<WordFrequency> wordFrequencies1 = wordFrequencies.stream().
                                                    sorted(Comparator.comparing(WordFrequency::getFrequency).reversed())
                                                    .limit(10L)
                                                    .collect(Collectors.toList());
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        wordCloud.build(wordFrequencies1);
        // 2. 以PNG格式输出到流
        wordCloud.writeToStreamAsPNG(baos);
        String bucketName = PropertiesUtil.getConfig("bucketName");
        ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
        // 3. 上传到oss
        String ossPath = "hive/wordCloud/" + UUID.randomUUID()+".png";
        // The random UUID in the path makes every call a new object, so uploading the same text
        // twice gives two files and two URLs.
        String url = OssUtil.uploadObject(bais, ossPath, bucketName);
        return url;
    }

    private static WordCloud getWordCloud() {
        // 画布参数设置
        int width = 300;
        int height = 300;
        // Half the width, so the 300 by 300 canvas holds a circle of radius 150 that touches all
        // four edges; words are placed only inside that circle.
        int radius = width/2;
        final Dimension dimension = new Dimension(width, height);
        WordCloud wordCloud = new WordCloud(dimension, CollisionMode.PIXEL_PERFECT);

        // 设置字体
        Font font = new Font("黑体", Font.ITALIC, 18);
        wordCloud.setKumoFont(new KumoFont(font));

        wordCloud.setBackground(new CircleBackground(radius));
        wordCloud.setBackgroundColor(new Color(255, 255, 255));
        Color bgColor = new Color(249, 185, 0);
        Color bgColor1 = new Color(51, 158, 124);
        Color bgColor2 = new Color(166, 57, 81);
        Color[] colors = {bgColor, bgColor1, bgColor2};
        wordCloud.setColorPalette(new ColorPalette(colors));
        wordCloud.setPadding(9);
        // Font sizes run from 5 to 40 and follow the square root of each word's count, so size
        // grows more slowly than the count.
        wordCloud.setFontScalar(new SqrtFontScalar(5, 40));
        wordCloud.setAngleGenerator(new AngleGenerator(0));

        return wordCloud;
    }

    private static FrequencyAnalyzer getFrequencyAnalyzer() {
        final FrequencyAnalyzer frequencyAnalyzer = new FrequencyAnalyzer();
        // At most 400 words come back from the analyzer, and generateAndUploadOSS keeps only ten
        // of them.
        frequencyAnalyzer.setWordFrequenciesToReturn(400);
        // Words shorter than two characters, such as single Chinese characters, are dropped before
        // counting.
        frequencyAnalyzer.setMinWordLength(2);
        frequencyAnalyzer.setWordTokenizer(new ChineseWordTokenizer());
        return frequencyAnalyzer;
    }

}
