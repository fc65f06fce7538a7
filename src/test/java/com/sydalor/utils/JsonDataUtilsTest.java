/*
 * Robolectric tests check the JSON parsing helpers in this package and the rows MyAdapter builds.
 * Parsers get literal JSON strings, and their results are read back through getters or, for
 * applyStartTime, by reflection. MyAdapter rows are built with no view to reuse and no parent,
 * then checked by view id.
 */
package com.sydalor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydalor.TestBackend;
import com.sydalor.data.ExamPlanData;
import com.sydalor.data.FirstScreenJsonData;
import com.sydalor.method.MyAdapter;
import com.sydalor.tree.bean.YongHu;
import com.xuea.categoryId_43.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

@RunWith(RobolectricTestRunner.class)
public class JsonDataUtilsTest {
	@Before
	public void setUp() {
		TestBackend.start();
	}

	@Test
	public void examPlansAreReadFromTheNamedArray() throws Exception {
		String json = "{\"plans\":[{\"examName\":\"初级\",\"examStartTime\":\"2025-05-01\",\"applyStartTime\":\"2025-01-02\"},"
				+ "{\"examName\":\"中级\",\"examStartTime\":\"2025-09-01\",\"applyStartTime\":\"2025-03-01\"}]}";
		List<ExamPlanData> plans = ExamPlanJsonDataUtils.parseJson(json, "plans");
		assertEquals(2, plans.size());
		// applyStartTime is read by reflection from the second plan, so the check needs no getter.
		Field f = ExamPlanData.class.getDeclaredField("applyStartTime");
		f.setAccessible(true);
		assertEquals("2025-03-01", f.get(plans.get(1)));
		// A key missing from the object yields null, not an empty list.
		assertNull(ExamPlanJsonDataUtils.parseJson(json, "other"));
	}

	@Test
	public void subjectsAreReadFromTheArray() {
		List<FirstScreenJsonData> list = FirstScreenJsonDataUtils.parseJson("[{\"id\":\"7\",\"subjectName\":\"税法\","
				+ "\"examStartTime\":\"a\",\"examEndTime\":\"b\",\"applyStartTime\":\"c\",\"applyEndTime\":\"d\"}]");
		assertEquals(1, list.size());
		// The JSON "id" field is read back through getSubjectId.
		assertEquals("7", list.get(0).getSubjectId());
		assertEquals("税法", list.get(0).getSubjectName());
	}

	@Test
	public void adapterShowsIconBySexPhoneAndDoing() {
		List<YongHu> list = new ArrayList<YongHu>();
		for (int sex = 0; sex < 2; sex++) {
			YongHu y = new YongHu();
			y.setSex(sex);
			y.setPhoneNumber("1380000000" + sex);
			y.setDoing("做题" + sex);
			list.add(y);
		}
		MyAdapter adapter = new MyAdapter(list, RuntimeEnvironment.getApplication());
		assertEquals(2, adapter.getCount());
		// Sex 0 expects the nv drawable and sex 1 nan, compared by the resource id each background
		// was created from.
		int[] icons = {R.drawable.nv, R.drawable.nan};
		for (int i = 0; i < 2; i++) {
			View v = adapter.getView(i, null, null);
			assertEquals(icons[i], shadowOf(((ImageView) v.findViewById(R.id.sex)).getBackground()).getCreatedFromResId());
			assertEquals("1380000000" + i, ((TextView) v.findViewById(R.id.phone)).getText().toString());
			assertEquals("做题" + i, ((TextView) v.findViewById(R.id.doing)).getText().toString());
		}
	}

	@Test
	public void nullOrBrokenRepliesParseToNull() {
		// Each parser gets null, an HTML error page and an empty object, and must return null for
		// all three rather than throw.
		List<Function<String, Object>> parsers = List.of(ParseJsonUtils::parseJson, LoginJsonDataUtils::parseJson,
				LearnAnalyzeJsonDataUtils::parseJson, GradeJsonDataUtils::parseJson, ContinueDoExamDataUtils::parseJson,
				QuestionsJsonDataUtils::parseJson, QuestionBankScrollJsonDataUtils::parseJson);
		for (Function<String, Object> p : parsers) {
			for (String reply : new String[] {null, "<html>error</html>", "{}"}) {
				// The reply is passed as the assertion message, so a failure names the input that
				// caused it.
				assertNull(reply, p.apply(reply));
			}
		}
	}
}
