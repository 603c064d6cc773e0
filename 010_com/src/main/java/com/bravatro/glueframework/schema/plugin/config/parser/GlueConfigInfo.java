/*
 * Holds the values read from the plugin config XML as plain Java objects that callers can use
 * without XMLBeans. GlueConfigParser fills a fresh instance by calling addActivityInfo once per
 * activity, then the setters for document info, file types, excluded packages and activity
 * template. Activities are kept in call order and looked up by name with a linear scan, and each
 * activity carries its own insertion-ordered property map. Both inner classes are non-static, so
 * each of their instances belongs to an enclosing GlueConfigInfo, and clear() resets all state for
 * reuse.
 */
package com.bravatro.glueframework.schema.plugin.config.parser;

import com.bravatro.glueframework.schema.plugin.config.ActivitiesTypeXmlObj;
import com.bravatro.glueframework.schema.plugin.config.CommonTypeXmlObj;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GlueConfigInfo {
	/**
	 * Final, so getActivityInfoList hands out the live list and clear() empties that same list in
	 * place.
	 */
	private final List<GlueActivityInfo> activityInfos = new ArrayList<GlueActivityInfo>();
	/**
	 * Created up front so setDocumentInfo can copy fields into it; it is never null.
	 */
	private DocumentInfo documentInfo = new DocumentInfo();
	private String serviceFileType;
	private String queryFileType;
	/**
	 * Filled by appending in setExcludePackageList; clear() swaps in a new list rather than
	 * emptying this one.
	 */
	private List<String> excludePackages = new ArrayList<String>();
	private String activityTemplate;
	
	public List<GlueActivityInfo> getActivityInfoList() {
		return activityInfos;
	}
	
	/**
	 * Returns the first activity whose name equals index, or null if none matches; index must not
	 * be null because equals is called on it, while a null activity name simply never matches.
	 */
	public GlueActivityInfo getActivityInfo(String index) {
		GlueActivityInfo RGact= null;
		for (GlueActivityInfo Gact : activityInfos){
			if(index.equals(Gact.getName())){
				RGact = Gact;
				break;
			}
		}
		return RGact ;
	}
	
	
	/**
	 * Copies one activity's attributes, color and default properties into a new GlueActivityInfo
	 * and appends it to the list.
	 */
	public void addActivityInfo(ActivitiesTypeXmlObj.Activity activity) {
		String name = activity.getName();
		String icon = activity.getIcon();
		boolean addSeperator = activity.getAddSeperator();
		String bubbleTip = activity.getBubbleTip();
		String template = activity.getTemplate();
		// Stays null when the activity has no color attribute, so getColor can return null; for
		// example, a color value of 9 yields {0, 255, 0}, while a value of 1 matches no case and
		// yields {255, 255, 255}.
		int[] colors = null;
		if (activity.getColor() != null) {
			// maps the schema's color enumeration to RGB values; unknown values become white
			switch (activity.getColor().intValue()) {
			case 5:
				colors = new int[] { 0, 0, 0 };
				break;
			case 4:
				colors = new int[] { 64, 64, 64 };
				break;
			case 3:
				colors = new int[] { 128, 128, 128 };
				break;
			case 2:
				colors = new int[] { 192, 192, 192 };
				break;
			case 6:
				colors = new int[] { 255, 0, 0 };
				break;
			case 7:
				colors = new int[] { 255, 196, 0 };
				break;
			case 8:
				colors = new int[] { 255, 255, 0 };
				break;
			case 9:
				colors = new int[] { 0, 255, 0 };
				break;
			case 10:
				colors = new int[] { 96, 255, 96 };
				break;
			case 11:
				colors = new int[] { 0, 127, 0 };
				break;
			case 12:
				colors = new int[] { 0, 255, 255 };
				break;
			case 13:
				colors = new int[] { 127, 127, 255 };
				break;
			case 14:
				colors = new int[] { 0, 0, 255 };
				break;
			case 15:
				colors = new int[] { 0, 0, 127 };
				break;
			default:
				colors = new int[] { 255, 255, 255 };
				break;
			}
		}
		GlueActivityInfo actInfo = new GlueActivityInfo(name, icon,
				addSeperator, bubbleTip, template, colors);
		// Assumes the defaultProperties element is present; a repeated property name overwrites
		// the earlier value but keeps the earlier position in the map.
		for (ActivitiesTypeXmlObj.Activity.DefaultProperties.Property property : activity
				.getDefaultProperties().getPropertyArray()) {
			actInfo.putProperty(property.getName(), property.getValue());
		}
		// Appended after the properties are filled, so the list only ever holds complete entries.
		activityInfos.add(actInfo);
	}
	
    


	public class GlueActivityInfo { 
		private final String name;
		private final String icon;
		private final boolean addSeperator;
		private final String bubbleTip;
		private final String template;
		/**
		 * Stored as given and returned as is by getColor, so a caller changing the array changes
		 * this entry's color.
		 */
		private final int[] color;
		private final Map<String, String> properties;

		public GlueActivityInfo(String name, String icon,
				boolean addSeperator, String bubbleTip, String template, int[] color) {
			super();
			this.name = name;
			this.icon = icon;
			this.addSeperator = addSeperator;
			this.bubbleTip = bubbleTip;
			this.template = template;
			this.color = color;
			// LinkedHashMap keeps properties in the order the XML listed them.
			properties = new LinkedHashMap<String, String>();
		}
		
		public String getName() {
			return name;
		}

		public String getIcon() {
			return icon;
		}

		public boolean isAddSeperator() {
			return addSeperator;
		}

		public String getBubbleTip() {
			return bubbleTip;
		}

		public String getTemplate() {
			return template;
		}

		public int[] getColor() {
			return color;
		}

		/**
		 * Returns the live map, so changes by the caller affect this activity.
		 */
		public Map<String, String> getPropertiesMap() {
			return properties;
		}
		
		public void putProperty(String key, String value){
			properties.put(key, value);
		}
		
		public void clearProperties(){
			properties.clear();
		}

	}

	public DocumentInfo getDocumentInfo(){
		return documentInfo;
	}

	/**
	 * Copies each field into the existing DocumentInfo instead of replacing it, so a reference
	 * obtained earlier from getDocumentInfo sees the new values.
	 */
	public void setDocumentInfo(CommonTypeXmlObj.Document docInfo) {
		documentInfo.setFileType(docInfo.getFileType());
		documentInfo.setProjectName(docInfo.getProjectName());
		documentInfo.setPhase(docInfo.getPhase());
		documentInfo.setTaskName(docInfo.getTaskName());
		documentInfo.setServiceId(docInfo.getServiceId());
		documentInfo.setCurrentDate(docInfo.getCurrentDate());
		documentInfo.setServiceBrief(docInfo.getServiceBrief());
		documentInfo.setActivitySubject(docInfo.getActivitySubject());
		documentInfo.setActivityDescription(docInfo.getActivityDescription());
	}
	
	public String getServiceFileType() {
		return serviceFileType;
	}

	public void setServiceFileType(String serviceFileType) {
		this.serviceFileType = serviceFileType;
	}

	public String getQueryFileType() {
		return queryFileType;
	}

	public void setQueryFileType(String queryFileType) {
		this.queryFileType = queryFileType;
	}

	public List<String> getExcludePackageList() {
		return this.excludePackages;
	}

	/**
	 * Appends rather than replaces, so calling twice accumulates both arrays, duplicates included.
	 */
	public void setExcludePackageList(String[] excludePackages) {
		for (String excludePackage : excludePackages) {
			this.excludePackages.add(excludePackage);
		}
	}

	public String getActivityTemplate() {
		return activityTemplate;
	}

	public void setActivityTemplate(String activityTemplate) {
		this.activityTemplate = activityTemplate;
	}
	
	public class DocumentInfo {
		private String fileType;
		private String projectName;
		private String phase;
		private String taskName;
		private String serviceId;
		private String currentDate;
		private String serviceBrief;
		private String activitySubject;
		private String activityDescription;
		
		public String getFileType() {
			return fileType;
		}
		public void setFileType(String fileType) {
			this.fileType = fileType;
		}
		public String getProjectName() {
			return projectName;
		}
		public void setProjectName(String projectName) {
			this.projectName = projectName;
		}
		public String getPhase() {
			return phase;
		}
		public void setPhase(String phase) {
			this.phase = phase;
		}
		public String getTaskName() {
			return taskName;
		}
		public void setTaskName(String taskName) {
			this.taskName = taskName;
		}
		public String getServiceId() {
			return serviceId;
		}
		public void setServiceId(String serviceId) {
			this.serviceId = serviceId;
		}
		public String getCurrentDate() {
			return currentDate;
		}
		public void setCurrentDate(String currentDate) {
			this.currentDate = currentDate;
		}
		public String getServiceBrief() {
			return serviceBrief;
		}
		public void setServiceBrief(String serviceBrief) {
			this.serviceBrief = serviceBrief;
		}
		
		public String getActivitySubject() {
			return activitySubject;
		}
		public void setActivitySubject(String activitySubject) {
			this.activitySubject = activitySubject;
		}
		public String getActivityDescription() {
			return activityDescription;
		}
		public void setActivityDescription(String activityDescription) {
			this.activityDescription = activityDescription;
		}
	}
	/**
	 * activityInfos is emptied in place, whereas documentInfo and excludePackages get new objects,
	 * so earlier references see an empty activity list but still hold the old document and package
	 * data.
	 */
	public void clear(){
		activityInfos.clear();
		documentInfo = new DocumentInfo();
		serviceFileType=null;
		queryFileType=null;
		excludePackages = new ArrayList<String>();
		activityTemplate = null;
	}
}
