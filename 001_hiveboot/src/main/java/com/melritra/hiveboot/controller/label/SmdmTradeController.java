/*
 * Serves the /trade endpoints that create, modify, delete, look up, page and list trade labels
 * through SmdmTradeService, turning each entity into a TradeVO before wrapping it in Resp. Missing
 * or empty required input returns code "500" with the message PropertiesUtil gives for that code.
 * The Excel import is different: it reads every sheet row into baseinfo-to-trade link records in
 * memory, then splits them into chunks of 10,000, one pool thread per chunk. Each thread saves its
 * chunk in batches of 1,000, and the request thread waits on a latch until every chunk has
 * finished or failed.
 */
package com.melritra.hiveboot.controller.label;

import cn.hutool.core.thread.ThreadUtil;

import com.alibaba.excel.EasyExcel;
import com.alibaba.excel.context.AnalysisContext;
import com.alibaba.excel.read.listener.ReadListener;
import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.joneying.web.authentication.annotation.ExculdeSecurity;
import com.melritra.common.resp.Resp;
import com.melritra.common.utils.ArrayUtil;
import com.melritra.common.utils.PropertiesUtil;
import com.melritra.common.utils.StringUtil;
import com.melritra.common.utils.page.PageData;
import com.melritra.common.utils.page.PageDataUtil;
import com.melritra.hiveboot.bean.audience.SmdmAudienceBaseinfoTrade;
import com.melritra.hiveboot.bean.basic.SmdmDataSource;
import com.melritra.hiveboot.bean.label.SmdmTrade;
import com.melritra.hiveboot.common.annotation.CommonController;
import com.melritra.hiveboot.controller.BaseController;
import com.melritra.hiveboot.dto.audience.TradeLabelExcelDTO;
import com.melritra.hiveboot.service.audience.SmdmAudienceBaseinfoTradeService;
import com.melritra.hiveboot.service.label.SmdmTradeService;
import com.melritra.hiveboot.vo.label.TradeVO;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;

@Controller
@RequestMapping("/trade")
public class SmdmTradeController extends BaseController {

	private static final Logger log = LoggerFactory.getLogger(SmdmTradeController.class);

	@Autowired
	private SmdmTradeService smdmTradeService;
	@Resource
	private SmdmAudienceBaseinfoTradeService audienceBaseinfoTradeService;

	/**
	 * 按id查找行业标签
	 */
	@ResponseBody
	@CommonController(description = "按id查找行业标签")
	@RequestMapping(value = "/findTradeById.do", method = RequestMethod.GET)
	public Resp findSmdmTradeById(Integer id) {
		// A null id is rejected here, before the service is called.
		if (null == id) {
			return Resp.error("500",
					PropertiesUtil.getMessage("500"));
		}
		SmdmTrade smdmTrade = smdmTradeService.queryObject(id);
		TradeVO vo = new TradeVO();
		vo.conversion(smdmTrade);
		return Resp.success(vo);
	}

	/**
	 * 删除行业标签
	 */
	@ResponseBody
	@CommonController(description = "删除行业标签")
	@RequestMapping(value = "/removeTrade.do", method = RequestMethod.POST)
	public Resp removeTrade(Integer[] id) {
		// Both a null array and an empty array take this branch.
		if (ArrayUtil.isEmpty(id)) {
			return Resp.error("500",
					PropertiesUtil.getMessage("500"));
		}
		// A false result from batchRemove becomes a failure whose message tells the user to first
		// remove the companies that reference the label.
		return smdmTradeService.batchRemove(id) ? Resp.success() : Resp.failure("删除失败,请先移除引用此标签的公司");
	}

	/**
	 * 添加行业标签
	 */
	@ResponseBody
	@CommonController(description = "新增行业标签")
	@RequestMapping(value = "/createTrade.do", method = RequestMethod.POST)
	public Resp createTrade(SmdmTrade smdmTrade) {
		if (StringUtil.isEmpty(smdmTrade.getName())) {
			return Resp.error("500",
					PropertiesUtil.getMessage("500"));
		}
		// supplementBasic is inherited from BaseController and runs before save, so whatever it
		// sets on the entity is persisted with it.
		supplementBasic(smdmTrade);
		Boolean result = smdmTradeService.save(smdmTrade);
		return result ? Resp.success() : Resp.failure();
	}

	/**
	 * 修改行业标签
	 */
	@ResponseBody
	@CommonController(description = "修改行业标签")
	@RequestMapping(value = "/modifyTrade.do", method = RequestMethod.POST)
	public Resp modifyTrade(SmdmTrade smdmTrade) {
		// An update needs both a non-empty name and an id; if either is missing, the error
		// response below is returned.
		if (!StringUtil.isEmpty(smdmTrade.getName()) && null != smdmTrade.getId()) {
			supplementLastUpdate(smdmTrade);
			Boolean result = smdmTradeService.update(smdmTrade);
			return result ? Resp.success() : Resp.failure();
		}
		return Resp.error("500",
				PropertiesUtil.getMessage("500"));
	}

	/**
	 * 行业标签列表-分页
	 */
	@ResponseBody
	@CommonController(description = "行业标签列表-分页")
	@RequestMapping(value = "/tradeListByPage.do", method = RequestMethod.GET)
	public Resp tradeListByPage(SmdmTrade smdmTrade) {
		PageData<SmdmTrade> pageData = smdmTradeService.selectPageByPageParam(smdmTrade);
		List<TradeVO> vos = new ArrayList<>();
		for (SmdmTrade trade : pageData.getPageData()) {
			TradeVO vo = new TradeVO();
			vo.conversion(trade);
			vos.add(vo);
		}
		// The original page, a fresh PageData and the converted VOs go to PageDataUtil, and its
		// result is returned instead of the entity page.
		PageData pageDataVo = PageDataUtil.conversionPageDataVo(pageData, new PageData(), vos);
		return Resp.success(pageDataVo);
	}

	/**
	 * 行业标签列表
	 */
	@ExculdeSecurity
	@ResponseBody
	@CommonController(description = "行业标签列表")
	@RequestMapping(value = "/tradeList.do", method = RequestMethod.GET)
	public Resp tradeList() {
		// Unpaged: every label the service returns is converted. The endpoint is marked
		// @ExculdeSecurity.
		List<SmdmTrade> pageData = smdmTradeService.queryList();
		List<TradeVO> vos = new ArrayList<>();
		for (SmdmTrade trade : pageData) {
			TradeVO vo = new TradeVO();
			vo.conversion(trade);
			vos.add(vo);
		}
		return Resp.success(vos);
	}

	/**
	 * 查询名称是否存在
	 */
	@ExculdeSecurity
	@ResponseBody
	@CommonController(description = "查询名称是否存在")
	@RequestMapping("/isExisbyName.do")
	public Resp isExisbyName(String name, Integer id) {
		if (StringUtil.isBlank(name)) {
			return Resp.error("500",
					PropertiesUtil.getMessage("500"));
		}
		// The id is passed to the service with the name. Only whether the returned list is
		// non-empty decides the TRUE or FALSE answer.
		List<SmdmDataSource> list = smdmTradeService.findInfoByName(name, id);
		if (list != null && !list.isEmpty()) {
			return Resp.success(Boolean.TRUE);
		}
		return Resp.success(Boolean.FALSE);
	}

	@ResponseBody
	@PostMapping("/importTradeLabelFromExcel")
	public Resp importTradeLabelFromExcel(@RequestParam MultipartFile file) throws IOException, InterruptedException {
		// The listener fills this list on the calling thread during doRead, so it is complete
		// before any insert thread reads it.
		List<SmdmAudienceBaseinfoTrade> list = Lists.newArrayList();
		EasyExcel.read(file.getInputStream(), TradeLabelExcelDTO.class, new ReadListener<TradeLabelExcelDTO>() {

			@Override
			public void invoke(TradeLabelExcelDTO o, AnalysisContext analysisContext) {
				// Names and ids are paired by position after splitting. The id cell must hold at
				// least as many entries as the name cell, each a plain integer with no spaces. For
				// example, "a,b" with "3,7" yields (3,a) and (7,b).
				if (o.getTradeName().contains(",")) {
					String[] tradeNames = o.getTradeName().split(",");
					String[] tradeIds = o.getTradeId().split(",");
					for (int i = 0; i < tradeNames.length; i++) {
						SmdmAudienceBaseinfoTrade audienceBaseinfoTrade = new SmdmAudienceBaseinfoTrade();
						audienceBaseinfoTrade.setTradeId(Integer.parseInt(tradeIds[i]));
						audienceBaseinfoTrade.setTradeName(tradeNames[i]);
						audienceBaseinfoTrade.setBaseinfoId(o.getId());
						audienceBaseinfoTrade.setCreateTime(new Date());
						// The creator is always the fixed value "1-admin", and each record gets
						// the time it was read.
						audienceBaseinfoTrade.setCreateBy("1-admin");
						list.add(audienceBaseinfoTrade);
					}
				} else {
					SmdmAudienceBaseinfoTrade audienceBaseinfoTrade = new SmdmAudienceBaseinfoTrade();
					if(Objects.isNull(o.getTradeId())){
						System.out.println("trade id is null: "+JSON.toJSONString(o));
					}
					audienceBaseinfoTrade.setTradeId(Integer.parseInt(o.getTradeId()));
					audienceBaseinfoTrade.setTradeName(o.getTradeName());
					audienceBaseinfoTrade.setBaseinfoId(o.getId());
					audienceBaseinfoTrade.setCreateTime(new Date());
					audienceBaseinfoTrade.setCreateBy("1-admin");
					list.add(audienceBaseinfoTrade);
				}

			}

			// Nothing is done after the last row; the list is consumed below.
			@Override
			public void doAfterAllAnalysed(AnalysisContext analysisContext) {

			}
		}).ignoreEmptyRow(true).sheet().doRead();

		//将所有标签按每一万个分成一批 起了n个线程执行插入
		log.info("数量：{}", list.size());
		// An empty sheet returns success without building a pool.
		if (list.isEmpty()) {
			return Resp.success();
		}
		// Ceiling division: 25,000 records give 2 + 1 = 3 chunks, and 20,000 give exactly 2.
		int threadCount = (list.size() / 10000) + (((list.size() % 10000) > 0) ? 1 : 0);
		// One count per chunk. Both the success path and the exceptionally handler count down, so
		// await returns even when a chunk throws.
		CountDownLatch countDownLatch = ThreadUtil.newCountDownLatch(threadCount);
		log.info("线程数量：{}", threadCount);
		// Core and maximum sizes both equal the chunk count, so each chunk gets its own thread.
		ThreadPoolExecutor threadPoolExecutor = ThreadUtil.newExecutor(threadCount, threadCount);
		AtomicBoolean failed = new AtomicBoolean(false);
		for (int i = 0; i < threadCount; i++) {
			// The copy gives the lambda an effectively final chunk index.
			int finalI = i;
			CompletableFuture.runAsync(() -> {
				int count = 0;
				// Chunk i covers list positions i*10000 up to i*10000+9999. The cast to long keeps
				// the skip offset from overflowing int.
				List<SmdmAudienceBaseinfoTrade> emailList = list.stream()
						.skip((long) finalI * 10000).limit(10000)
						.collect(Collectors.toList());
				log.info("第{}个线程,数量,{}", finalI, emailList.size());
				// The last chunk of 25,000 holds 5,000 records and takes 5 saveBaseInfo calls. For
				// 3,500 records, count grows by 1000, 1000, 1000 and then 500.
				for (int i1 = 0; i1 < emailList.size(); i1 += 1000) {
					audienceBaseinfoTradeService.saveBaseInfo(emailList.stream().skip(i1).limit(1000).collect(Collectors.toList()));
					count += Math.min(1000, emailList.size() - i1);
				}


				log.info("第{}个线程完成任务,共插入{},条", finalI, count);
				// This count-down runs only after every batch is saved. If a save throws, it is
				// skipped and the handler below counts down instead.
				countDownLatch.countDown();
			}, threadPoolExecutor).exceptionally(e -> {
				log.error(e.getMessage(), e);
				log.info("第{}个线程报错", finalI);
				failed.set(true);
				countDownLatch.countDown();
				return null;
			});
		}
		// The request thread blocks here until every chunk has counted down.
		countDownLatch.await();
		// All tasks have already ended, so shutdown only releases the pool's threads.
		threadPoolExecutor.shutdown();
		// One failed chunk makes the whole response a failure, even though the other chunks still
		// ran their inserts.
		return failed.get() ? Resp.failure() : Resp.success();
	}
}
