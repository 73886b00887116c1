/*
 * Serves a chart as a PNG image: doGet checks the session and privileges, works out the chart id,
 * gets the component through ChartProvider and renders it with JFreeChart at the component's width
 * and height. Any refusal or failure is written to the same stream as a small error image through
 * setMessage. POST requests are handled the same way as GET.
 */
package com.ixrevo.view.chart;

import com.ixrevo.Unit;
import com.ixrevo.User;
import com.ixrevo.context.ActionContext;
import com.ixrevo.context.ContextUtil;
import com.ixrevo.context.LocalContext;
import com.ixrevo.framework.session.IxreVoSession;
import com.ixrevo.user.Developer;
import com.ixrevo.util.Checker;
import com.ixrevo.view.chart.jfc.JFreeChartComponent;
import com.ixrevo.view.element.ElementComponent;
import com.ixrevo.view.unit.UnitFactory;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.jfree.chart.ChartUtilities;
import org.jfree.chart.JFreeChart;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ChartServlet extends HttpServlet {
	private static final long serialVersionUID = 1L;
	private static final Logger log = LoggerFactory.getLogger(ChartServlet.class);

	private static final String CONTENT_TYPE = "image/png";

	public static final String DOMAIN = "domain";
	public static final String CHART_ID = "chartid";
	public static final String UNIT_ID = "uid";
	public static final String ELEMENT_ID = "eid";

	public void init() throws ServletException {
	}

	public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		// The context is created first so that the ActionContext fetched later from LocalContext
		// belongs to this request.
		ContextUtil.createContext(request, response, getServletConfig());
		response.setContentType(CONTENT_TYPE);
		OutputStream out = response.getOutputStream();

		String domain = request.getParameter(DOMAIN);
		String chartId = request.getParameter(CHART_ID);

		IxreVoSession session = (IxreVoSession) request.getSession().getAttribute(IxreVoSession.class.getName());
		// Without a IxreVo session, only an error image is written.
		if (session == null) {
			setMessage(out, "illegal access!");
			return;
		}
		User user = session.getVisitor().getUser();

		// A directly supplied chart id skips element privileges, so only Developer users may pass
		// one. Without it, the id comes from the object of the unit element named in the request,
		// after that element's access privilege check.
		if (!Checker.isEmpty(chartId)) {
			if (!(user instanceof Developer)) {// 只有开发人员才可以使用chartid参数，直接画任何统计图
				setMessage(out, "can't use 'chartid' parameter.");
				return;
			}
		}
		else {
			String unitId = request.getParameter(UNIT_ID);
			String elementId = request.getParameter(ELEMENT_ID);

			Unit unit = UnitFactory.getUnitWithoutClone(domain, unitId);
			ElementComponent element = (ElementComponent) unit.getElement(elementId);

			if (element.hasAccessPrivilege() && !user.hasElementPrivilege(element)) {
				setMessage(out, "您没有得到授权.");
				return;
			}
			chartId = (String) element.getObject(); // 统计图ID
		}

		try {
			// The cast expects a JFreeChartComponent; a failed cast, a null result from getChart
			// (for example a missing domain) or a rendering error all end in the error image.
			JFreeChartComponent cc = (JFreeChartComponent) ChartProvider.getChart(domain, chartId);
			ActionContext ac = LocalContext.getLocalContext().getActionContext();
			JFreeChart jFreeChart = cc.getJFreeChart(ac);
			ChartUtilities.writeChartAsPNG(out, jFreeChart, cc.getWidth(), cc.getHeight());
		} catch (Exception e) {
			setMessage(out, "无法输出统计图.");
			log.error("chart exception", e);
		} finally {
			// Runs for every outcome of the try block, including after an error image has been
			// written.
			if (out != null) {
				out.flush();
				out.close();
			}
		}
	}

	public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		doGet(request, response);
	}

	private void setMessage(OutputStream out, String message) {
		try {
			// Draws the message in black on a white 198-pixel square, inside a one-pixel border
			// left at the image's initial black, encodes it as PNG, and then appends the raw
			// message bytes after the image data.
			BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
			Graphics g = image.getGraphics();
			g.setColor(Color.white);
			g.fillRect(1, 1, 198, 198);
			g.setColor(Color.black);
			g.drawString(message, 50, 50);
			ChartUtilities.writeBufferedImageAsPNG(out, image);
			out.write(message.getBytes());
		} catch (Exception e) {
			log.error("chart exception", e);
		}
	}
}
