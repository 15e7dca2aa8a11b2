/*
 * Loads a report definition from an XML resource with XMLBeans and keeps its cells, tasks, events
 * and cell events as arrays. Set the file, by constructor or setter, and then call execute; until
 * execute succeeds, the getters return null. The getters and setters pass the array references
 * themselves, so callers share those arrays with this object.
 */
package report.server.xml;

import java.io.IOException;
import java.io.InputStream;

import org.apache.xmlbeans.XmlException;

import report.xml.CellDocument;
import report.xml.CellEventDocument;
import report.xml.CellEventListDocument;
import report.xml.DefineDocument;
import report.xml.EventDocument;
import report.xml.EventListDocument;
import report.xml.ReportDocument;
import report.xml.TaskDocument;
import report.xml.TaskListDocument;

public class ReportXml {
	private String file;
	private CellDocument.Cell[] cells;
	private TaskDocument.Task[] tasks;
	private EventDocument.Event[] events;
	private CellEventDocument.CellEvent[] cellEvents;
	
	//constructor
	public ReportXml(){
		
	}
	/**
	 * The name goes to Class.getResourceAsStream, so a name without a leading slash resolves in
	 * this class's package; "report.xml" in main reads report/server/xml/report.xml.
	 */
	public ReportXml(String file){
		this.file = file;
	}
	
	//getter & setter
	public String getFile() {
		return file;
	}
	public void setFile(String file) {
		this.file = file;
	}
	public CellDocument.Cell[] getCells() {
		return cells;
	}
	public void setCells(CellDocument.Cell[] cells) {
		this.cells = cells;
	}
	public TaskDocument.Task[] getTasks() {
		return tasks;
	}
	public void setTasks(TaskDocument.Task[] tasks) {
		this.tasks = tasks;
	}
	public EventDocument.Event[] getEvents() {
		return events;
	}
	public void setEvents(EventDocument.Event[] events) {
		this.events = events;
	}
	public CellEventDocument.CellEvent[] getCellEvents() {
		return cellEvents;
	}
	public void setCellEvents(CellEventDocument.CellEvent[] cellEvents) {
		this.cellEvents = cellEvents;
	}
	//methods
	public void execute(){
		//建立文件输入流，读完即关闭
		try (InputStream is = this.getClass().getResourceAsStream(file)) {
			//建立ReportDocument
			ReportDocument rd = ReportDocument.Factory.parse(is);
			//建立Report
			ReportDocument.Report rds = rd.getReport(); 
			//从Report中获取定义中报表模型
			DefineDocument.Define df = rds.getDefine(); 
			// The arrays are assigned only after parse succeeds. An XmlException or IOException
			// is thrown on as an unchecked exception, and the arrays keep their previous values.
			cells = df.getCellArray(); 
			//获取任务列表
			TaskListDocument.TaskList tk = rds.getTaskList(); 
			tasks = tk.getTaskArray(); 
			//获取事件列表
			EventListDocument.EventList el = rds.getEventList(); 
			events = el.getEventArray(); 
			//获取单元格事件列表
			CellEventListDocument.CellEventList cel = rds.getCellEventList(); 
			cellEvents = cel.getCellEventArray(); 
		} catch (XmlException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		} catch (IOException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}
	public static void println(Object obj){
		System.out.println(obj);
	}
	public static void main(String[] args){
		// Runs the parse once, then prints three lines for each cell: its name, its type and its
		// value.
		ReportXml rx = new ReportXml("report.xml");
		rx.execute();
		CellDocument.Cell[] cells = rx.getCells();
		// cells is the array that execute has just set, so a report with no cells prints nothing.
		for (int i = 0; i < cells.length; i ++){
			println("CellName:" + cells[i].getCellName());
			println("CellType:" + cells[i].getCellType());
			println("Value:" + cells[i].getValue());
		}
	}
}
