/*
 * Shows a paged list of elite exam papers, filtered by bank, grade, year, type and province values
 * read from preferences. onCreate binds the views through the base class, loads the filters and
 * calls loadData, which starts a LoadThread only while the inherited running flag is clear.
 * parseResponse turns an XML response stream into PaperBean entries, which it publishes to
 * paperArray under the helper lock. It reports each outcome as a Message whose bundle key "index"
 * selects the case. dispatchMessage routes these to LoadHandler, and the footer helpers show
 * loading or failed states with a retry button.
 */
package com.callalio.hzhomework.teachers.famouspaper;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.tools.LogUtils;
import com.callalio.hzhomework.teachers.tools.StatisticsHelper;
import com.callalio.hzhomework.teachers.tools.PreferenceHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class FamousExamListAty extends ExamListAty implements View.OnClickListener
{
	TextView tipsText;
	List<PaperBean> paperList;
	PaperBean[] paperArray;
	PaperListAdapter paperAdapter;
	/* 页面是否加载完毕 */
	boolean allLoaded = false;
	/* 是否可继续加载 */
	boolean canLoad = true;
	/* 是否有数据 */
	boolean hasData = true;

	/**************************
	 * 请求数据所需变量
	 ****************************/
	int bankId = 1;// 学科
	/**
	 * These request filters keep their defaults only until loadPreferences overwrites them in
	 * onCreate.
	 */
	int gradeId = 1;// 年级
	int paperYear = 0;// 年份
	int province = 1;// 省份
	int paperType = -1;// 试卷类型

	/**************************
	 * ListView footer相关变量
	 ****************************/
	View footerView;
	private Button footerButton;
	private ProgressBar footerProgress;
	private TextView footerText;
	private ImageView footerImage;

	/**
	 * Built at field initialisation with a reference to this activity; every message from
	 * parseResponse and sendMessage ends up here.
	 */
	private Handler handler = new LoadHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Must run first, because the base onCreate creates helper, which dispatchMessage and
		// parseResponse rely on.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exam_list);

		initTopBar();

		instance = this;
		// Runs after setContentView so findViewById can bind the shared static examListView used
		// just below.
		initViews();
		// Filters are loaded before loadData so the first request uses the stored grade and bank.
		loadPreferences();

		paperList = new ArrayList<PaperBean>();
		tipsText = (TextView) findViewById(R.id.textExamListTips);
		examListView.setOnScrollListener(new ScrollListener(this));
		examListView.setOnItemClickListener(new PaperItemClickListener(this));
		// The footer views must exist before showLoading or showLoadFailed can be called.
		initFooter();
		loadData();
	}

	private void initTopBar()
	{
		Button btnTool = (Button) findViewById(R.id.tool_BTN);
		Button btnNext = (Button) findViewById(R.id.next_BTN);
		TextView title = (TextView) findViewById(R.id.title_TV);
		LinearLayout btnFamousFilter = (LinearLayout) findViewById(R.id.filterLayout);
		LinearLayout back = (LinearLayout) findViewById(R.id.back_LL);

		btnTool.setVisibility(View.GONE);
		btnNext.setVisibility(View.GONE);
		title.setText(getString(R.string.my_famous_paper));

		btnFamousFilter.setVisibility(View.VISIBLE);
		btnFamousFilter.setOnClickListener(this);
		back.setOnClickListener(this);
	}

	/**
	 * Position indexes paperList, so it must refer to an entry already held there. bankId is sent
	 * as a decimal string, and "title" carries a string resource id, not text.
	 */
	public void startExam(int position)
	{
		Intent intent = new Intent(FamousExamListAty.this, PaperExaminationAty.class);
		intent.putExtra("isXYOrDB", 1);
		intent.putExtra("bankID", "" + bankId);
		intent.putExtra("index", 1);
		intent.putExtra("title", R.string.FamouExamSetupTitle);
		intent.putExtra("id", paperList.get(position).getId());
		intent.putExtra("paperTitle", paperList.get(position).getTitle());
		intent.putExtra("paperYear", paperList.get(position).getPaperYear());
		intent.putExtra("province", paperList.get(position).getProvince());
		startActivity(intent);
	}

	private void loadPreferences()
	{
		bankId = PreferenceHelper.getInt("xueyiteacher_famousBankId");
		gradeId = PreferenceHelper.getInt("xueyiteacher_famousGradeId");
		paperYear = PreferenceHelper.getInt("xueyiteacher_famouspaperyear");
		paperType = PreferenceHelper.getInt("xueyiteacher_famouspaperType");
		province = PreferenceHelper.getInt("xueyiteacher_famousprovince");
	}

	/** 联网获取数据线程 */
	final void loadData()
	{
		LogUtils.log("isRun-->" + running);
		// Skips the request while an earlier load is still marked running, so repeated triggers
		// start at most one thread at a time.
		if (!running)
		{
			running = true;
			// 启动线程发送请求
			LoadThread thread = new LoadThread(this);
			thread.start();
		}
	}

	/**
	 * 接口返回数据解析
	 * 
	 * @param inputStream
	 * @return 解析正确返回true 解析错误返回false
	 */
	public boolean parseResponse(InputStream inputStream)
	{

		// Any failure while building the parser or parsing is logged and returns false without
		// sending a message.
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		// 不展开实体引用，并尽量禁止DOCTYPE声明
		dbf.setExpandEntityReferences(false);
		try
		{
			// Parsers that do not support this feature throw, and the exception is swallowed so
			// parsing continues with only entity expansion turned off.
			dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (ParserConfigurationException ignored)
		{
		}
		DocumentBuilder db = null;
		try
		{
			db = dbf.newDocumentBuilder();
		} catch (ParserConfigurationException pce)
		{
			LogUtils.log("文件解析:解析配置出错！");
			pce.printStackTrace();
			return false;
		} catch (Exception pce)
		{
			LogUtils.log("文件解析:解析配置出错----------");
			pce.printStackTrace();
			return false;
		}
		Document doc = null;
		try
		{
			doc = db.parse(inputStream);// 装载文档模型
		} catch (SAXException SAX)
		{
			LogUtils.log("文件解析:SAX出错！");
			SAX.printStackTrace();
			return false;
		} catch (IOException IOE)
		{
			LogUtils.log("文件解析:读写出错！");
			IOE.printStackTrace();
			return false;
		} catch (Exception pce)
		{
			LogUtils.log("文件解析:SAX出错----------");
			pce.printStackTrace();
			return false;
		}
		Element root = null;
		String s = null;
		try
		{
			root = doc.getDocumentElement();// 获取文档根节点的document对象
			LogUtils.log("root的名字-->" + root.getNodeName());// 获取根节点的名字
			// A missing attribute yields an empty string, which matches neither branch below, so
			// the method returns false with no message.
			s = root.getAttribute("response");
			LogUtils.log("s的值-->" + s);

		} catch (Exception pce)
		{
			pce.printStackTrace();
			return false;
		}

		boolean flag = false;
		if (s.equals("success"))// 获得总个数
		{
			// Falls back to the allCount field when the allCount element has no text.
			int count = allCount;
			// 获取当前个数
			int curCount = 0;

			if (root.getElementsByTagName("allCount").item(0).getFirstChild() != null)
			{
				count = Integer.parseInt(root.getElementsByTagName("allCount").item(0).getFirstChild().getNodeValue());
			}

			LogUtils.log("总个数---->" + count);

			// An empty result clears running, marks hasData false, sends index 4 with the count,
			// and returns true without building beans.
			if (count == 0)
			{
				running = false;
				hasData = false;
				Message m = new Message();
				m.getData().putInt("index", 4);
				m.getData().putInt("allCount", count);
				dispatchMessage(m);

				return true;
			}

			// 解析当前页，分页计算使用本地页码
			if (root.getElementsByTagName("curPage").item(0).getFirstChild() != null)
			{
				Integer.parseInt(root.getElementsByTagName("curPage").item(0).getFirstChild().getNodeValue());
			}
			LogUtils.log("当前页---->" + currentPage);

			if (root.getElementsByTagName("curCount").item(0).getFirstChild() != null)
			{
				curCount = Integer.parseInt(root.getElementsByTagName("curCount").item(0).getFirstChild().getNodeValue());
			}
			LogUtils.log("当前个数---->" + curCount);

			PaperBean[] dd = null;

			// With curCount 0 no array is made, the loop body never runs, and paperArray keeps its
			// previous contents.
			if (curCount > 0)
			{
				dd = new PaperBean[curCount];
			}
			// Each field takes the i-th element of its own tag list across the whole document, so
			// the i-th id, title and so on belong together only if every paper carries each tag
			// exactly once. A missing text child becomes an empty string.
			for (int i = 0; i < curCount; i++)
			{
				PaperBean bean = new PaperBean();
				if (root.getElementsByTagName("id").item(i).getFirstChild() != null)
				{
					String temp = root.getElementsByTagName("id").item(i).getFirstChild().getNodeValue();
					if (temp != null)
					{
						bean.setId(temp);
					} else
					{
						bean.setId("");
					}
				} else
				{
					bean.setId("");
				}
				if (root.getElementsByTagName("title").item(i).getFirstChild() != null)
				{
					String temp = root.getElementsByTagName("title").item(i).getFirstChild().getNodeValue();
					if (temp != null)
					{
						bean.setTitle(temp);
					} else
					{
						bean.setTitle("");
					}
				} else
				{
					bean.setTitle("");
				}

				if (root.getElementsByTagName("note").item(i).getFirstChild() != null)
				{
					String temp = root.getElementsByTagName("note").item(i).getFirstChild().getNodeValue();
					if (temp != null)
					{
						bean.setNote(temp);
					} else
					{
						bean.setNote("");
					}
				} else
				{
					bean.setNote("");
				}

				if (root.getElementsByTagName("learnGrade").item(i).getFirstChild() != null)
				{
					String temp = root.getElementsByTagName("learnGrade").item(i).getFirstChild().getNodeValue();
					if (temp != null)
					{
						bean.setLearnGrade(temp);
					} else
					{
						bean.setLearnGrade("");
					}
				} else
				{
					bean.setLearnGrade("");
				}

				if (root.getElementsByTagName("paperType").item(i).getFirstChild() != null)
				{
					String temp = root.getElementsByTagName("paperType").item(i).getFirstChild().getNodeValue();
					if (temp != null)
					{
						bean.setPaperType(temp);
					} else
					{
						bean.setPaperType("");
					}
				} else
				{
					bean.setPaperType("");
				}

				if (root.getElementsByTagName("province").item(i).getFirstChild() != null)
				{
					String temp = root.getElementsByTagName("province").item(i).getFirstChild().getNodeValue();
					if (temp != null)
					{
						bean.setProvince(temp);
					} else
					{
						bean.setProvince("");
					}
				} else
				{
					bean.setProvince("");
				}

				if (root.getElementsByTagName("paperYear").item(i).getFirstChild() != null)
				{
					String temp = root.getElementsByTagName("paperYear").item(i).getFirstChild().getNodeValue();
					if (temp != null)
					{
						bean.setPaperYear(temp);
					} else
					{
						bean.setPaperYear("");
					}
				} else
				{
					bean.setPaperYear("");
				}

				if (root.getElementsByTagName("paperLevel").item(i).getFirstChild() != null)
				{
					String temp = root.getElementsByTagName("paperLevel").item(i).getFirstChild().getNodeValue();
					if (temp != null)
					{
						bean.setPaperLevel(temp);
					} else
					{
						bean.setPaperLevel("");
					}
				} else
				{
					bean.setPaperLevel("");
				}
				if (root.getElementsByTagName("time").item(i).getFirstChild() != null)
				{
					String temp = root.getElementsByTagName("time").item(i).getFirstChild().getNodeValue();
					if (temp != null)
					{
						bean.setTime(temp);
					} else
					{
						bean.setTime("");
					}
				} else
				{
					bean.setTime("");
				}

				if (dd == null)
				{
					break;
				}
				dd[i] = bean;

				LogUtils.d("FamousExamListAty", "==-->unifiedExamBeanList.size:=0:=" + bean);
			}
			// Publishes under the helper lock and only while the helper is active; the new page
			// replaces paperArray instead of appending to it.
			synchronized (helper)
			{
				if (helper.isActive())
				{
					if (dd != null)
					{
						paperArray = dd;
					}
				}
			}

			// Assumes 10 papers per page. For example, currentPage 3 with curCount 4 gives 4 + 20
			// = 24, so a total of 24 marks everything loaded and sends index 5 before the index 0
			// update.
			if ((curCount + (currentPage - 1) * 10) >= count)
			{
				allLoaded = true;
				Message m = new Message();
				m.getData().putInt("index", 5);
				dispatchMessage(m);
			}

			Message m = new Message();
			m.getData().putInt("index", 0);
			m.getData().putInt("allCount", count);
			dispatchMessage(m);

			flag = true;

		} else if (s.equals("error"))
		{
			// 错误代码
			LogUtils.log("错误代码---->" + root.getElementsByTagName("code").item(0).getFirstChild().getNodeValue());
			// 错误信息
			LogUtils.log("错误信息---->" + root.getElementsByTagName("msg").item(0).getFirstChild().getNodeValue());
			// After logging the server code and message, index 2 is sent and the method returns
			// false.
			Message m = new Message();
			m.getData().putInt("index", 2);// 2为加载失败
			dispatchMessage(m);
		}

		return flag;
	}

	/**
	 * Sends a message with the given index and text through the same routing as parseResponse.
	 */
	final void sendMessage(int index, String msg)
	{
		Message m = new Message();
		m.getData().putInt("index", index);
		m.getData().putString("msg", msg);
		dispatchMessage(m);
	}

	protected void dispatchMessage(Message msg)
	{
		// Messages from the helper's worker thread are dropped once the helper is inactive;
		// messages from any other thread are always delivered.
		if (helper.isWorkerThread(Thread.currentThread().getId()))
		{
			if (helper.isActive())
			{
				handler.sendMessage(msg);
			}
		} else
		{
			handler.sendMessage(msg);
		}
	}

	public void initFooter()
	{
		footerView = LayoutInflater.from(this).inflate(R.layout.listfoot_mingxiao, null);
		footerView.setEnabled(false);

		footerButton = (Button) footerView.findViewById(R.id.listfoot_btn);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.listfoot_progressbar);
		footerText = (TextView) footerView.findViewById(R.id.listfoot_text);
		footerImage = (ImageView) footerView.findViewById(R.id.listfoot_img);

		footerButton.setOnClickListener(new FooterClickListener(this));
	}

	/**
	 * Loading state: shows the progress bar, hides the retry button and image.
	 */
	public void showLoading()
	{
		footerView.setVisibility(View.VISIBLE);
		footerButton.setVisibility(View.GONE);
		footerImage.setVisibility(View.GONE);
		footerProgress.setVisibility(View.VISIBLE);
		footerText.setText("正在加载");
	}

	/**
	 * Failed state: hides the progress bar and shows the retry button and image, reversing
	 * showLoading.
	 */
	public void showLoadFailed()
	{
		footerView.setVisibility(View.VISIBLE);
		footerProgress.setVisibility(View.GONE);
		footerButton.setVisibility(View.VISIBLE);
		footerImage.setVisibility(View.VISIBLE);
		footerText.setText("加载失败!");
	}

	@Override
	public void onClick(View v)
	{
		Intent intent;
		switch (v.getId())
		{
		case R.id.back_LL:
			finish();
			break;
		case R.id.filterLayout:
			// Opens the filter screen; overridePendingTransition must follow startActivity to
			// apply the slide-in-from-below animation.
			intent = new Intent(FamousExamListAty.this, FamousExamSetupAty.class);
			startActivity(intent);
			overridePendingTransition(R.anim.in_from_below, R.anim.out_no_anim);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		StatisticsHelper.onPageStart(this.getClass().getName());
		StatisticsHelper.onResume(this);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		StatisticsHelper.onPageEnd(this.getClass().getName());
		StatisticsHelper.onPause(this);
	}

	/* 分页考试使用的变量 */
	int currentPage = 1;// 当前页数
	/**
	 * Fallback total when the response gives no allCount value; currentPage starts at 1 for the
	 * loaded-all check.
	 */
	int allCount = 0;// 总个数
	boolean hasMore = true;// 是否有更多数据
}
