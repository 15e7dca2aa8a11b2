/*
 * GWT entry point that builds a report form in the host page from cell and event descriptions
 * fetched from the server, then sends widget values to the server on events and writes the reply
 * back into the widgets. Loading runs as a chain in which each step starts only from the previous
 * call's success callback: initServer, initCells, initCellEvents, initEvents. A failure shows an
 * alert and stops the chain. The state shared across the chain and all event handlers is uiMap
 * (cell name to widget), submitValue and the flags isOnload, reportEditable and saveMethods.
 */
package tordevia.ui.report.client;

import tordevia.ui.ajax.client.Service;
import tordevia.ui.ajax.client.ServiceAsync;
import tordevia.ui.formatTextBox.client.FormatTextBox;
import tordevia.ui.log.client.Log;
import tordevia.ui.shieldDialog.client.ShieldDialog;

import com.google.gwt.core.client.EntryPoint;
import com.google.gwt.http.client.URL;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.ChangeListener;
import com.google.gwt.user.client.ui.ClickListener;
import com.google.gwt.user.client.ui.FocusListener;
import com.google.gwt.user.client.ui.FocusWidget;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.RootPanel;
import com.google.gwt.user.client.ui.TextBoxBase;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class Report implements EntryPoint {
	private Log log = new Log();
	private ServiceAsync service = Service.Util.getInstance();
	private Button infoButton, printButton, submitButton, temporaryButton;
	/**
	 * Cell name (for example "D1") to its Label or FormatTextBox; filled by createCell, read by
	 * getMapValue and putMapValue, and cast by the event-wiring methods.
	 */
	private HashMap uiMap = new HashMap();
	/**
	 * Replaced by a new map on each getMapValue() call; processServer later adds request keys to
	 * the returned instance.
	 */
	private HashMap mapValue = new HashMap();
	/**
	 * Collects name/value pairs written back by the server while isOnload is false; it is sent as
	 * the request map for the "提交事件" event.
	 */
	private HashMap submitValue = new HashMap();
	/**
	 * Attached to every request under the key "someValue".
	 */
	private HashMap someValue = new HashMap();
	private List infoList = new ArrayList();
	private ShieldDialog sd = new ShieldDialog();//屏蔽窗口
	/**
	 * While true, putMapValue does not copy server values into submitValue; process sets it from
	 * the event name.
	 */
	private boolean isOnload = true;
	/**
	 * When false, process drops every event; the server switches it through the "editable" key.
	 */
	private boolean reportEditable = true;
	/**
	 * Sent under "save"; empty until the submit or temporary button is clicked, after which the
	 * last value set stays for every later event.
	 */
	private String saveMethods = "";
	
	public HashMap getSomeValue() {
		return someValue;
	}

	public void setSomeValue(HashMap someValue) {
		this.someValue = someValue;
	}

	public void onModuleLoad() {
		initPanel();
	}

	public void initPanel() {
		log.showInfo("初始化 面板");
		initSubmitAndInfo();
		initServer();
	}

	/**
	 * The listeners attached here to the temporary and submit buttons do nothing;
	 * createSubmitEvent adds the ones that send requests. All four buttons go into the page
	 * element with id "submit".
	 */
	private void initSubmitAndInfo() {
		log.showInfo("初始化提交按钮和信息栏");
		sd.setInfo("数据加载中... ...");
		sd.show(20);
		infoButton = new Button();
		infoButton.setText("查看当前变量");
		infoButton.addClickListener(new ClickListener() {
			public void onClick(Widget sender) {
				// Shows two alerts: the current widget values, then the accumulated submitValue.
				showMap(getMapValue());
				showMap(submitValue);
			}
		});
		temporaryButton = new Button();
		temporaryButton.setText("临时提交报表");
		temporaryButton.addClickListener(new ClickListener() {
			public void onClick(Widget sender) {
			}
		});
		submitButton = new Button();
		submitButton.setText("提交报表");
		submitButton.addClickListener(new ClickListener() {
			public void onClick(Widget sender) {
			}
		});
		printButton = new Button();
		printButton.setText("打印报表");
		printButton.addClickListener(new ClickListener() {
			public void onClick(Widget sender) {
				printMap();
			}
		});
		RootPanel.get("submit").add(infoButton);
		RootPanel.get("submit").add(printButton);
		RootPanel.get("submit").add(temporaryButton);
		RootPanel.get("submit").add(submitButton);
	}

	protected void printMap() {
		// This reads cell D2, which must exist. Its value, encoded, becomes the query of a page
		// opened in a new window.
		String url ="http://www.baidu.com/s?wd="+URL.encodeQueryString(getMapValue("D2"))+"&cl=3";
		Window.open(url, "_blank", "");
	}

	private void initServer() {
		log.showInfo("初始化服务器");
		service.process(null, "report:initServer", new AsyncCallback() {
			public void onFailure(Throwable caught) {
				Window.alert(caught.getMessage());
			}

			public void onSuccess(Object result) {
				HashMap map = (HashMap) result;
				log.showInfo( map.get("initServer") + "");
				// Starting the next step only here keeps the server-side steps in order.
				initCells();
			}

		});
	}
	private void initCells() {
		log.showInfo("服务器初始化单元格");
		service.process(null, "report:initCells", new AsyncCallback() {
			public void onFailure(Throwable caught) {
				Window.alert(caught.getMessage());
			}

			public void onSuccess(Object result) {
				HashMap map = (HashMap) result;
				// initCellClient continues the chain once every widget exists.
				initCellClient((List) map.get("initCells"));
			}

		});
	}

	private void initCellEvents() {
		log.showInfo("服务器初始化单元格事件");
		service.process(null, "report:initCellEvents",			new AsyncCallback() {
				public void onFailure(Throwable caught) {
					Window.alert(caught.getMessage());
				}
				public void onSuccess(Object result) {					
					HashMap map = (HashMap) result;
					initCellEventClient((List) map.get("initCellEvents"));
				}
			});
	}
	
	private void initEvents() {
		log.showInfo("服务器初始化报表事件");
		service.process(null, "report:initEvents",
				new AsyncCallback() {
					public void onFailure(Throwable caught) {
						Window.alert(caught.getMessage());
					}
					public void onSuccess(Object result) {					
						HashMap map = (HashMap) result;
						initEventClient((List) map.get("initEvents"));
					}
				});
	}

	/**
	 * Only entries of type "onSubmit" or "onLoad" do anything; an onLoad event runs at once, as
	 * the last step of loading.
	 */
	protected void initEventClient(List cellList) {
		log.showInfo("客户端初始化报表事件");
		for (int i = 0; i < cellList.size(); i++) {
			HashMap cellMap = (HashMap) cellList.get(i);
			String eventType = (String) cellMap.get("EventType");
			String eventName = (String) cellMap.get("EventName");
			createEvent(eventType,eventName);
			}	
		}

	private void createEvent(String eventType, String eventName) {
		if (eventType.equals("onSubmit")) {
			createSubmitEvent(eventName);
		} else if (eventType.equals("onLoad")) {
			createOnLoadEvent(eventName);
		}
	}

	private void createOnLoadEvent(String eventName) {
		process(eventName);
	}

	/**
	 * Each onSubmit entry adds another listener to both buttons, so two such entries make one
	 * click send two requests. saveMethods is set before process so the request carries it.
	 */
	private void createSubmitEvent(String eventName) {
		final String eventNameString = eventName;
		submitButton.addClickListener(new ClickListener(){
			public void onClick(Widget sender) {
				saveMethods = "forever";
				process(eventNameString);
			}});
		temporaryButton.addClickListener(new ClickListener(){
			public void onClick(Widget sender) {
				saveMethods = "temporary";
				process(eventNameString);
			}});
	}

	private void initCellClient(List cellList) {
		log.showInfo("客户端初始化单元格");
		for (int i = 0; i < cellList.size(); i++) {
			HashMap cellMap = (HashMap) cellList.get(i);
			String cellName = (String) cellMap.get("CellName");
			String cellType = (String) cellMap.get("CellType");
			String value = (String) cellMap.get("Value");
			String validate = (String) cellMap.get("Validate");
			createCell(cellName, cellType, value, validate);
		}
		// Runs after all widgets are registered, so the casts in createChangeEvent and
		// createFocusEvent find them in uiMap.
		initCellEvents();
	}
	
	protected void initCellEventClient(List cellList) {
		log.showInfo("客户端初始化单元格事件");
		for (int i = 0; i < cellList.size(); i++) {
			HashMap cellMap = (HashMap) cellList.get(i);
			String cellName = (String) cellMap.get("CellName");
			String eventType = (String) cellMap.get("EventType");
			String eventName = (String) cellMap.get("EventName");
			createCellEvent(cellName,eventType,eventName);
		}		
		// Report-level events come last, so an onLoad event sees all cells and their listeners.
		initEvents();
	}

	/**
	 * Matched on the suffix: "onFocus" and "onLostFocus" both end with "Focus"; any other type is
	 * ignored.
	 */
	private void createCellEvent(String cellName, String eventType,String eventName) {
		if (eventType.endsWith("Focus")) {
			createFocusEvent(cellName,eventType,eventName);
		}else if(eventType.endsWith("Change")){
			createChangeEvent(cellName,eventType,eventName);
		}
	}

	private void createChangeEvent(String cellName, String eventType, String eventName) {
		final String eventNameString = eventName;
		// The named cell must be a TextBoxBase; a missing name gives null here.
		TextBoxBase tbb = (TextBoxBase)uiMap.get(cellName);
		tbb.addChangeListener(new ChangeListener(){
			public void onChange(Widget sender) {
				process(eventNameString);
			}		
		});
	}

	private void createFocusEvent(String cellName, String eventType,String eventName) {
		final String eventNameString = eventName;
		FocusWidget fw = (FocusWidget)uiMap.get(cellName);
		// Only the exact "onFocus" fires on gaining focus; every other type ending in "Focus"
		// fires on losing it.
		if(eventType.equals("onFocus")){
			fw.addFocusListener(new FocusListener(){
				public void onFocus(Widget sender) {
					process(eventNameString);
				}
				public void onLostFocus(Widget sender) {			
				}		
			});
		}else{
			fw.addFocusListener(new FocusListener(){
				public void onFocus(Widget sender) {
				}

				public void onLostFocus(Widget sender) {
					process(eventNameString);
				}		
			});
		}
	}

	/**
	 * The load event "加载事件" sets isOnload so returned values are not recorded for submission; any
	 * other event clears it. The submit event "提交事件" sends submitValue instead of the current
	 * widget values.
	 */
	protected void process(String eventNameString) {
		log.showInfo("处理["+eventNameString+"]事件");
		if(!reportEditable){
			log.showInfo("处理["+eventNameString+"]事件被禁止");
			return;
		}
		if(eventNameString.equals("加载事件")){
			isOnload=true;
		}else{
			isOnload=false;
		}
		HashMap map = null;
		if(eventNameString.equals("提交事件")){
			map = submitValue;
		}else{
			map = getMapValue();
		}		
		processServer(map ,eventNameString);
	}

	/**
	 * Adds three keys to the given map itself, so when it is submitValue they remain there and
	 * show up in the info view. The shield dialog is hidden in both callbacks.
	 */
	private void processServer(HashMap map,final String eventNameString) {
		sd.show();
		map.put("someValue", someValue);
		map.put("save",saveMethods);
		map.put("eventName", eventNameString);
		service.process(map,"report:processEvent",
				new AsyncCallback() {
					public void onFailure(Throwable caught) {
						log.showInfo( "处理事件失败"+caught.getMessage());
						sd.hide();
					}
					public void onSuccess(Object result) {					
						HashMap map = (HashMap) result;
						log.showInfo( "["+eventNameString+"]" +"处理事件成功"+result);
						writeMap(map);
						sd.hide();
					}					
				});
	}

	private void createCell(String cellName, String cellType, String value,String validate) {
		if (cellType.equals("TextBox")) {
			createTextBox(cellName,value,validate);
		}else if(cellType.equals("Label")){
			createLabel(cellName, value);
		}
	}

	private void createLabel(String cellName, String value) {	
		// Example: "D(1,3)" gives head "D" and the inclusive range 1 to 3, creating D1, D2 and D3
		// in the elements nb_D1, nb_D2 and nb_D3. Without a parenthesis, "A1,B2" creates A1 and B2
		// with the same text. If from is greater than to, nothing is created.
		String[] cells = cellName.split("\\(");// =D(1,3)
		String cellsHead = cells[0];//返回D
		if(cells.length>1){
			cells = cells[1].split("\\)")[0].split(",");// 返回1,3
			int from = Integer.parseInt(cells[0]);
			int to = Integer.parseInt(cells[1]);
			for (int i = from; i <= to; i++) {
				String cellsName = cellsHead+i;//D1 D2 D3
				Label label = new Label();
				label.setText(value);
				uiMap.put(cellsName, label);// 加入Map
				// RootPanel.get returns null when the page has no element with this id.
				RootPanel.get("nb_"+cellsName).add(label);// 加入到文档
			}
			return;
		}else{
			cells = cellName.split(",");
			for (int i = 0; i < cells.length; i++) {
				Label label = new Label();
				label.setText(value);
				uiMap.put(cells[i], label);// 加入Map
				RootPanel.get("nb_"+cells[i]).add(label);// 加入到文档
			}
			return;
		}
	}

	/**
	 * Uses the same name forms as createLabel; each box gets validate as its format string.
	 */
	private void createTextBox(String cellName, String value,String validate) {
		String[] cells = cellName.split("\\(");// =D(1,3)
		String cellsHead = cells[0];//返回D
		if(cells.length>1){
			cells = cells[1].split("\\)")[0].split(",");// 返回1,3
			int from = Integer.parseInt(cells[0]);
			int to = Integer.parseInt(cells[1]);
			for (int i = from; i <= to; i++) {
				String cellsName = cellsHead+i;
				FormatTextBox textBox = new FormatTextBox();
				textBox.setText(value);
				textBox.setFormatString(validate);
				uiMap.put(cellsName, textBox);// 加入Map
				RootPanel.get("nb_"+cellsName).add(textBox);// 加入到文档
			}
			return;
		}else{
			cells = cellName.split(",");
			for (int i = 0; i < cells.length; i++) {
				FormatTextBox textBox = new FormatTextBox();
				textBox.setText(value);
				textBox.setFormatString(validate);
				uiMap.put(cells[i], textBox);// 加入Map
				RootPanel.get("nb_"+cells[i]).add(textBox);// 加入到文档
			}
			return;
		}
	}
	private void println(Object obj){
		System.out.println(obj);
	}
	public FormatTextBox getTextBox(String name) {
		return (FormatTextBox) uiMap.get(name);
	}

	public Label getLabel(String name) {
		return (Label) uiMap.get(name);
	}

	/**
	 * Records the pair for submission first, then handles the special keys, then updates the
	 * widget if the name is a cell. Keys with no widget, such as "editable", only affect
	 * submitValue and the flags. Only the exact text "true" enables editing.
	 */
	public void putMapValue(String name, String value) {
		if (!isOnload){
			writeToSubmitMap(name,value);
		}
		if(name.equals("editable")){
			if(value.equals("true")){
				reportEditable = true;
				reportEditable();
			}
			else{
				reportEditable = false;
				reportEditable();
			}
		}
		if(name.equals("state")){
			if(value.equals("true")){
				
			}else{
				
			}
		}		
	    Object obj = uiMap.get(name);
		if (obj instanceof FormatTextBox) {
			getTextBox(name).setText(value);
		} else if (obj instanceof Label) {
			getLabel(name).setText(value);
		} else if (obj instanceof String) {

		} else {

		}
	}

	private void reportEditable() {
		if(reportEditable){
			temporaryButton.setEnabled(true);
			submitButton.setEnabled(true);			
		}else{
			temporaryButton.setEnabled(false);
			submitButton.setEnabled(false);
		}
	}

	private void writeToSubmitMap(String name, String value) {
		submitValue.put(name, value);
	}

	public void writeMap(HashMap map) {
		String key = null;
		String val = null;
		// putMapValue sits in the update clause, so it runs after the body assigns key and val,
		// once per entry; each value is cast to String.
		for (Iterator iter = map.keySet().iterator(); iter.hasNext(); putMapValue(key, val)) {
			key = (String) iter.next();
			val = (String) map.get(key);
		}
	}

	/**
	 * A name with no entry in uiMap leaves obj null.
	 */
	public String getMapValue(String name) {
		Object obj = uiMap.get(name);
		if (obj instanceof FormatTextBox) {
			return getTextBox(name).getText();
		} else if (obj instanceof Label) {
			return getLabel(name).getText();
		} else if (obj instanceof String) {
			return (String) obj;
		} else {
			return obj.toString();
		}
	}

	/**
	 * Every tenth pair ends with a newline and the others with a tab; with 12 entries the line
	 * breaks after the tenth.
	 */
	public void showMap(HashMap map) {
		String show = "";
		String key = null;
		String val = null;
		int br = 0;
		for (Iterator iter = map.keySet().iterator(); iter.hasNext();) {
			br++;
			key = (String) iter.next();
			System.out.println("key:"+key);
			val = map.get(key).toString();
			if(br%10==0){
				show += key + "," + val + "\n";
			}else{
				show += key + "," + val + "\t";
			}			
		}
		Window.alert(show);
	}

	/**
	 * Only names in uiMap appear, so the map holds exactly the displayed cells and their current
	 * text.
	 */
	public HashMap getMapValue() {
		String key = null;
		String val = null;
		mapValue = new HashMap();
		for (Iterator iter = uiMap.keySet().iterator(); iter.hasNext();) {
			key = (String) iter.next();
			val = getMapValue(key);
			mapValue.put(key, val);
		}
		return mapValue;
	}
}
