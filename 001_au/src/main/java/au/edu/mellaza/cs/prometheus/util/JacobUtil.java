package au.edu.mellaza.cs.prometheus.util;

import aos.apib.Base;
import aos.apib.BaseList;
import aos.apib.TypeDict;

import au.edu.mellaza.cs.prometheus.datamodel.jacob.*;

import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

/**
 * Helpers for the JACOB data model: conversions between BaseLists and java.util.Lists, and the
 * type dictionary for reading project files.
 */
public class JacobUtil {

	/** the extension of project files */
	public static final String PROJECT_FILE_EXTENSION = ".pd";

	/** the type dictionary of the data model, built on first use */
	private static TypeDict prometheusJacobDictionary = null;

	/**
	 * Returns a new list holding the elements of the BaseList in order; empty for null.
	 */
	public static List convertToList(BaseList baseList) {

		List list = new ArrayList();
		if (baseList == null) return list;
		for (Enumeration e = baseList.elements(); e.hasMoreElements();) {
			list.add(e.nextElement());
		}
		return list;
	}

	/**
	 * Returns a new BaseList holding the elements of the list in order.
	 */
	public static BaseList convertToBaseList(List list) {

		BaseList baseList = new BaseList();
		for (int i = 0; i < list.size(); i++) {
			baseList.addLast((Base) list.get(i));
		}
		return baseList;
	}

	/**
	 * Returns a new BaseList holding the same elements as the given one.
	 */
	public static BaseList cloneList(BaseList baseList) {

		return convertToBaseList(convertToList(baseList));
	}

	/**
	 * Tells whether the BaseList holds this very object (as BaseList.rm matches it).
	 */
	public static boolean contains(BaseList baseList, Base object) {

		List list = convertToList(baseList);
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i) == object) return true;
		}
		return false;
	}

	/**
	 * Returns the type dictionary holding the streamers of all data model types.
	 */
	public static synchronized TypeDict getPrometheusJacobDictionary() {

		if (prometheusJacobDictionary == null) {
			TypeDict d = new TypeDict();
			Init__Entity.init(d);
			Init__Action.init(d);
			Init__Actor.init(d);
			Init__Agent.init(d);
			Init__Capability.init(d);
			Init__Coordinate.init(d);
			Init__Data.init(d);
			Init__DataConnection.init(d);
			Init__DiagramEntitySetting.init(d);
			Init__DiagramId.init(d);
			Init__DiagramSettings.init(d);
			Init__Goal.init(d);
			Init__Interaction.init(d);
			Init__InteractionDistributionPair.init(d);
			Init__Message.init(d);
			Init__MessageDistributionPair.init(d);
			Init__Notes.init(d);
			Init__Percept.init(d);
			Init__Plan.init(d);
			Init__Protocol.init(d);
			Init__ProtocolDistributionPair.init(d);
			Init__Role.init(d);
			Init__Scenario.init(d);
			Init__AgentOverviewDiagramData.init(d);
			Init__AgentRoleCouplingDiagramData.init(d);
			Init__AnalysisOverviewDiagramData.init(d);
			Init__CapabilityOverviewDiagramData.init(d);
			Init__DataCouplingDiagramData.init(d);
			Init__GoalOverviewDiagramData.init(d);
			Init__RolesDiagramData.init(d);
			Init__ScenariosDiagramData.init(d);
			Init__SystemOverviewDiagramData.init(d);
			Init__ProjectData.init(d);
			Init__PrometheusModelData.init(d);
			Init__PrometheusProject.init(d);
			prometheusJacobDictionary = d;
		}
		return prometheusJacobDictionary;
	}

	/**
	 * Tells whether the file is a project file, by its extension.
	 */
	public static boolean isPrometheusProjectXmlFile(File file) {

		return file != null && file.getName().toLowerCase().endsWith(PROJECT_FILE_EXTENSION);
	}
}
