/*
 * Loads report definitions from report.xml through ReportXml and returns cells, cell events and
 * events as lists of string-keyed maps. While building these lists, it records in eventMap the
 * ordered task names each event runs. process dispatches the "report:" service names. initServer
 * loads the XML and then the task table. processEvent looks an event up, turns each task into code
 * text and sends it, with the values gathered so far, to the calc service one task at a time.
 */
package tordevia.ui.report.server;

import tordevia.ui.ajax.client.Service;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import report.server.calc.Calc;
import report.server.xml.ReportXml;
import report.xml.CellDocument;
import report.xml.CellEventDocument;
import report.xml.EventDocument;
import report.xml.TaskDocument;

public class ReportServiceImpl implements Service{

	/**
	 * Parsed report.xml; the init methods create it lazily when null, but initTask reads it
	 * directly and needs it created first.
	 */
	private ReportXml rx;

	/**
	 * Event name to its list of task names, filled by addEvent from cell events and plain events
	 * alike; a repeated name replaces the earlier list.
	 */
	private HashMap eventMap = new HashMap();

	private HashMap taskMap = new HashMap();

	private Service calc = Calc.Util.getInstance();

	public String initServer() {
		initReportXml();
		initTask();
		println("init Server ok!");
		return "init Server ok!";
	}

	private void initReportXml() {
		rx = new ReportXml("report.xml");
		rx.execute();
	}

	public List initCells() {
		if (rx == null) {
			initReportXml();
		}
		CellDocument.Cell[] cells = rx.getCells();
		List cellList = new ArrayList();
		for (int i = 0; i < cells.length; i++) {
			HashMap cellMap = new HashMap();
			cellMap.put("CellName", cells[i].getCellName());
			cellMap.put("CellType", cells[i].getCellType());
			cellMap.put("Value", cells[i].getValue());
			cellMap.put("Validate", cells[i].getValidate());
			cellList.add(cellMap);
		}
		return cellList;
	}

	public List initCellEvents() {
		if (rx == null) {
			initReportXml();
		}
		CellEventDocument.CellEvent[] cellEvents = rx.getCellEvents();
		List cellEventsList = new ArrayList();
		for (int i = 0; i < cellEvents.length; i++) {
			CellEventDocument.CellEvent cellEvent = cellEvents[i];
			initOneCellEvent(cellEventsList, cellEvent);
		}
		return cellEventsList;
	}

	private void initOneCellEvent(List cellEventsList, CellEventDocument.CellEvent cellEvent) {
		String cellName = cellEvent.getCellName();
		String eventType = cellEvent.getEventType();
		String eventName = cellEvent.getEventName();
		String stringValue = cellEvent.getStringValue();
		String[] temp = cellName.split("\\(");
		if (temp.length > 1) {
			processParamCellEvent(cellEventsList, eventType, stringValue, temp);
		} else {
			HashMap cellEventsMap = new HashMap();
			cellEventsMap.put("CellName", cellName);
			cellEventsMap.put("EventType", eventType);
			cellEventsMap.put("EventName", eventName);
			addEvent(eventName, stringValue);
			cellEventsList.add(cellEventsMap);
		}

	}

	/**
	 * Expands a ranged cell event into one event per number from the first bound to the second,
	 * inclusive. For A(1,3) with value "x${n};" it registers A1, A2 and A3 with values "x1;",
	 * "x2;" and "x3;", using each name as both cell and event name. Both bounds must parse as
	 * integers, and a first bound above the second yields nothing.
	 */
	private void processParamCellEvent(List cellEventsList, String eventType, String stringValue, String[] temp) {
		String eventNameHead = temp[0];

		String[] eventParam = temp[1].split("\\)")[0].split(",");
		int from = Integer.parseInt(eventParam[0]);
		int to = Integer.parseInt(eventParam[1]);

		for (int i = from; i <= to; i++) {
			String newEventsName = eventNameHead + i;
			String newStringValue = stringValue;
			HashMap cellEventsMap = new HashMap();
			cellEventsMap.put("CellName", newEventsName);
			cellEventsMap.put("EventType", eventType);
			cellEventsMap.put("EventName", newEventsName);
			// Names are found as {name}, made of CJK ideographs or word characters, but replaced
			// only where written as ${name}; every placeholder gets the same loop number.
			Matcher m = Pattern.compile("(\\{(([\u4E00-\u9FA5]|\\w)+)\\})").matcher(stringValue);
			List<String> paramNames = new ArrayList<String>();
			while (m.find()) {
				paramNames.add(m.group(2));
			}
			for (int j = 0; j < paramNames.size(); j++) {
				String placeholder = "${" + paramNames.get(j) + "}";
				String replacement = i + "";
				newStringValue = newStringValue.replace(placeholder, replacement);
			}
			addEvent(newEventsName, newStringValue);
			cellEventsList.add(cellEventsMap);
		}
	}

	public List initEvents() {
		if (rx == null) {
			initReportXml();
		}
		EventDocument.Event[] events = rx.getEvents();
		List eventsList = new ArrayList();
		for (int i = 0; i < events.length; i++) {
			EventDocument.Event event = events[i];
			initOneEvent(eventsList, event);
		}
		return eventsList;
	}

	private void initOneEvent(List eventsList, EventDocument.Event event) {
		String eventType = event.getEventType();
		String eventName = event.getEventName();
		String stringValue = event.getStringValue();

		HashMap cellEventsMap = new HashMap();
		cellEventsMap.put("EventType", eventType);
		cellEventsMap.put("EventName", eventName);
		addEvent(eventName, stringValue);
		eventsList.add(cellEventsMap);

	}

	public void initTask() {
		TaskDocument.Task[] tasks = rx.getTasks();
		for (int i = 0; i < tasks.length; i++) {
			taskMap.put(tasks[i].getTaskName(), tasks[i].getStringValue());
		}
	}

	private void addEvent(String eventName, String stringValue) {
		List taskList = String2List(stringValue);
		eventMap.put(eventName, taskList);
	}

	/**
	 * Splits on ';' and trims each piece, but the loop stops one short, so text after the last ';'
	 * is dropped: "a; b;" gives [a, b] while "a; b" gives [a].
	 */
	private List String2List(String stringValue) {
		List list = new ArrayList();
		String[] slist = stringValue.split(";");
		for (int i = 0; i < slist.length - 1; i++) {
			list.add(slist[i].trim());
		}
		return list;
	}

	private void println(Object obj) {
		System.out.println(obj);
	}

	/**
	 * Runs an event's tasks in order; eventName must already be in eventMap. Tasks starting with
	 * // are skipped, a task containing '(' is filled in from its parameterised template, and any
	 * other is looked up by name. Each task's code goes into map under "code" for calc. Its
	 * results are merged into backMap, and backMap is merged back into map, so later tasks see
	 * earlier outputs. The caller's map is changed in place.
	 */
	public HashMap processEvent(HashMap map, String eventName) {
		List taskList = (List) eventMap.get(eventName);
		HashMap backMap = new HashMap();
		HashMap tempMap = null;

		println("process-----------------");
		println("eventName:\n" + eventName);
		for (int i = 0; i < taskList.size(); i++) {
			String taskName = (String) taskList.get(i);
			String taskString = null;
			if (!taskName.startsWith("//")) {
				String[] temp = taskName.split("\\(");
				if (temp.length > 1) {
					taskString = processTaskNameParam(taskName);
				} else {
					taskString = (String) taskMap.get(taskName);
				}
				println("map:\n" + map);
				println("taskString:\n" + taskString);
				map.put("code", taskString);
				tempMap = calc.process(map, "calc");
				backMap = mixHashMap(backMap, tempMap);
				map = mixHashMap(map, backMap);
			}
		}
		println("backMap:" + backMap);
		return backMap;
	}

	/**
	 * For a call sum(3,4) and a stored key sum({x},{y}) whose text holds ${x} and ${y}, returns
	 * that text with 3 and 4 put in. Arguments pair with placeholders by position and are not
	 * trimmed, so the call needs at least as many arguments as the key has placeholders.
	 */
	private String processTaskNameParam(String taskName) {
		String[] temp = taskName.split("\\(");
		String taskNameHead = temp[0];
		String taskString = getParamTaskString(taskNameHead);
		String taskFullName = getParamTaskName(taskNameHead);

		String[] taskParam = temp[1].split("\\)")[0].split(",");

		Matcher m = Pattern.compile("(\\{(([\u4E00-\u9FA5]|\\w)+)\\})").matcher(taskFullName);
		List<String> paramNames = new ArrayList<String>();
		while (m.find()) {
			paramNames.add(m.group(2));
		}
		for (int i = 0; i < paramNames.size(); i++) {
			String placeholder = "${" + paramNames.get(i) + "}";
			String replacement = taskParam[i];
			taskString = taskString.replace(placeholder, replacement);
		}
		return taskString;
	}

	/**
	 * Matches keys starting with head + "("; if several match, the one the HashMap iterates last
	 * wins, and none gives null.
	 */
	private String getParamTaskString(String taskNameHead) {
		String taskString = null;
		String key = null;
		String val = null;
		for (Iterator iter = taskMap.keySet().iterator(); iter.hasNext();) {
			key = (String) iter.next();
			val = (String) taskMap.get(key);
			if (key.startsWith(taskNameHead + "(")) {
				taskString = val;
			}
		}
		return taskString;
	}

	private String getParamTaskName(String taskNameHead) {
		String taskName = null;
		String key = null;
		for (Iterator iter = taskMap.keySet().iterator(); iter.hasNext();) {
			key = (String) iter.next();
			if (key.startsWith(taskNameHead + "(")) {
				taskName = key;
			}
		}
		return taskName;
	}

	/**
	 * Copies every entry of tempMap into backMap, overwriting equal keys; values are cast to
	 * String, so a non-string calc result throws ClassCastException.
	 */
	private HashMap mixHashMap(HashMap backMap, HashMap tempMap) {
		String key = null;
		String val = null;
		for (Iterator iter = tempMap.keySet().iterator(); iter.hasNext();) {
			key = (String) iter.next();
			val = (String) tempMap.get(key);
			backMap.put(key, val);
		}
		return backMap;
	}

	/**
	 * An unknown service name returns an empty map; for report:processEvent the merged calc output
	 * itself is returned.
	 */
	public HashMap process(HashMap map, String serviceName) {
		HashMap backMap = new HashMap();
		if (serviceName.equals("report:initServer")) {
			String initServer = initServer();
			backMap.put("initServer", initServer);
		} else if (serviceName.equals("report:initCells")) {
			backMap.put("initCells", initCells());
		} else if (serviceName.equals("report:initCellEvents")) {
			backMap.put("initCellEvents", initCellEvents());
		} else if (serviceName.equals("report:initEvents")) {
			backMap.put("initEvents", initEvents());
		} else if (serviceName.equals("report:processEvent")) {
			String eventName = (String) map.get("eventName");
			backMap = processEvent(map, eventName);
		}
		return backMap;
	}

	public static void main(String[] args) {

	}
}
