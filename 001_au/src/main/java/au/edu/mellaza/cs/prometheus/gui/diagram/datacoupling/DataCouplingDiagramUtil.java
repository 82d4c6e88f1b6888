/*
 * Lays out the model's Role and Data entities on a three-column grid, with roles alternating
 * between columns 0 and 2 and data stacked in column 1. rearrangeIcons walks outward from each
 * role: it places the role, then its not-yet-placed data, then queues every role that uses that
 * data (found by getRolesConnectedToData), so coupled entities get neighbouring rows. Grid slots
 * come from static counters shared by all DataCouplingPosition instances, so resetPositions must
 * run before each layout. Data no role reads or writes is appended last.
 */
package au.edu.mellaza.cs.prometheus.gui.diagram.datacoupling;

import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Data;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Role;
import au.edu.mellaza.cs.prometheus.util.JacobUtil;
import au.edu.mellaza.cs.prometheus.util.Util;

import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

public class DataCouplingDiagramUtil {
	public List rearrangeIcons() {
		// The counters are static, so without this reset a second layout would continue numbering
		// rows where the previous one stopped.
		DataCouplingPosition.resetPositions();

		List arrangedEntities = new ArrayList();
		List rolesDone = new ArrayList();
		List dataDone = new ArrayList();
		List rolesToPosition = new ArrayList();

		List roles = JacobUtil.convertToList(PrometheusModel.getModel()
				.getEntities(Role.class));
		List datas = JacobUtil.convertToList(PrometheusModel.getModel()
				.getEntities(Data.class));

		// place each role, followed by its data and the roles sharing that
		// data, so that coupled entities end up close together
		for (int i = 0; i < roles.size(); i++) {
			rolesToPosition.add(roles.get(i));
			// Queue order gives a breadth-first walk; one role may be queued several times through
			// different data, and the rolesDone check below drops the repeats.
			while (!rolesToPosition.isEmpty()) {
				Role role = (Role) rolesToPosition.remove(0);

				if (!rolesDone.contains(role)) {
					DataCouplingPosition position = new DataCouplingPosition(
							role);
					arrangedEntities.add(position);
					rolesDone.add(role);
					List roleDatas = JacobUtil.convertToList(role.dataRead);
					// Data both read and written appears twice in this list; the dataDone check
					// places it only once.
					roleDatas.addAll(JacobUtil
							.convertToList(role.dataWritten));
					for (int j = 0; j < roleDatas.size(); j++) {
						Data data = (Data) roleDatas.get(j);
						if (!dataDone.contains(data)) {
							DataCouplingPosition dataTypePosition = new DataCouplingPosition(
									data);
							arrangedEntities.add(dataTypePosition);
							dataDone.add(data);
							List rolesConnectedToDataType = getRolesConnectedToData(data);
							// The result includes the current role itself, which is skipped later
							// because it is already in rolesDone.
							rolesToPosition.addAll(rolesConnectedToDataType);
						}
					}
				}
			}
		}
		// data not used by any role
		for (int i = 0; i < datas.size(); i++) {
			Data data = (Data) datas.get(i);
			if (!dataDone.contains(data)) {
				DataCouplingPosition dataPosition = new DataCouplingPosition(
						data);
				arrangedEntities.add(dataPosition);
				dataDone.add(data);
			}
		}

		return arrangedEntities;
	}

	private List getRolesConnectedToData(Data data) {
		List rolesConnectedToData = new ArrayList();
		List roles = JacobUtil.convertToList(PrometheusModel.getModel()
				.getEntities(Role.class));
		for (int i = 0; i < roles.size(); i++) {
			Role role = (Role) roles.get(i);
			List roleDatas = JacobUtil.convertToList(role.dataRead);
			roleDatas.addAll(JacobUtil.convertToList(role.dataWritten));
			// Deduplicating stops a role that both reads and writes this data from being listed
			// twice.
			roleDatas = Util.removeDuplicates(roleDatas);
			for (int j = 0; j < roleDatas.size(); j++) {
				Data roleData = (Data) roleDatas.get(j);
				if (roleData == data) {
					rolesConnectedToData.add(role);
				}
			}
		}
		return rolesConnectedToData;
	}

	public static class DataCouplingPosition {

		private Point position = null;
		private Entity entity = null;
		static int rolePosition = 0;
		static int dataPosition = 0;

		public DataCouplingPosition(Entity entity) {
			if (entity instanceof Role) {
				// Any entity that is neither Role nor Data keeps a null position.
				position = getNextFreeRolePosition();
			} else if (entity instanceof Data) {
				position = getNextFreeDataPosition();
			}
			this.entity = entity;
		}

		private Point getNextFreeDataPosition() {
			// data always goes in the middle column
			int column = 1;
			int row = dataPosition;
			dataPosition++;
			return new Point(column, row);
		}

		public Point getPosition() {
			return position;
		}

		public Entity getEntity() {
			return entity;
		}

		private Point getNextFreeRolePosition() {
			// roles alternate between the outer columns 0 and 2
			int column = rolePosition % 2 * 2;
			int row = rolePosition / 2;
			rolePosition++;
			return new Point(column, row);
		}

		public static void resetPositions() {
			rolePosition = 0;
			dataPosition = 0;
		}
	}
}
