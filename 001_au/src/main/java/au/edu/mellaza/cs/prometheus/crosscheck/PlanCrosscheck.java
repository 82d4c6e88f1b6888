/*
 * Checks that every entity a plan refers to is recognised by the PrometheusModel, reporting only
 * failures as ERROR CrosscheckResults, so a consistent plan adds nothing. checkPlans runs
 * checkPlan on each plan the model holds. checkPlan joins seven private checks, each of which
 * walks one of the plan's reference lists. They differ only in the list they read and the label
 * used in the message.
 */
package au.edu.mellaza.cs.prometheus.crosscheck;

import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Plan;
import au.edu.mellaza.cs.prometheus.util.JacobUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PlanCrosscheck {
	/**
	 * Results are grouped by plan, following the order of the list JacobUtil.convertToList returns
	 * for the model's plans.
	 */
	public static List checkPlans() {
		List results = new ArrayList();
		List plans = JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Plan.class));
		for(Iterator iter = plans.iterator(); iter.hasNext(); ) {
			Plan plan = (Plan)iter.next();
			results.addAll(checkPlan(plan));
		}
		return results;
	}
	
	/**
	 * The categories always appear in this order: triggers, goals, actions, percepts, incoming
	 * messages, outgoing messages, data. For example, a plan with one bad goal and one bad action
	 * yields the goal error before the action error.
	 */
	public static List checkPlan(Plan plan) {
		List results = new ArrayList();
		results.addAll(checkTriggers(plan));
		results.addAll(checkGoals(plan));
		results.addAll(checkActions(plan));
		results.addAll(checkPercepts(plan));
		results.addAll(checkIncomingMessages(plan));
		results.addAll(checkOutgoingMessages(plan));
		results.addAll(checkData(plan));
		return results;
	}
	
	/**
	 * Adds one ERROR for each trigger that isPartOfModel rejects. Accepted triggers add nothing,
	 * so an empty list means every trigger passed or the plan has none.
	 */
	private static List checkTriggers(Plan plan) {
		List results = new ArrayList();
		Iterator iter = JacobUtil.convertToList(plan.triggers).iterator();
		while(iter.hasNext()) {
			Entity entity = (Entity)iter.next();
			if(!PrometheusModel.getModel().isPartOfModel(entity)) {
				CrosscheckResult result = new CrosscheckResult(CrosscheckResult.RESULT_TYPE_ERROR, "The trigger \"" + entity.name + "\" in plan \"" + plan.name + "\" is invalid.");
				results.add(result);
			}
		}
		return results;
	}
	
	/**
	 * Applies the same membership rule to the plan's goals.
	 */
	private static List checkGoals(Plan plan) {
		List results = new ArrayList();
		Iterator iter = JacobUtil.convertToList(plan.goals).iterator();
		while(iter.hasNext()) {
			Entity entity = (Entity)iter.next();
			if(!PrometheusModel.getModel().isPartOfModel(entity)) {
				CrosscheckResult result = new CrosscheckResult(CrosscheckResult.RESULT_TYPE_ERROR, "The goal \"" + entity.name + "\" in plan \"" + plan.name + "\" is invalid.");
				results.add(result);
			}
		}
		return results;
	}
	
	/**
	 * Applies the same membership rule to the plan's actions.
	 */
	private static List checkActions(Plan plan) {
		List results = new ArrayList();
		Iterator iter = JacobUtil.convertToList(plan.actions).iterator();
		while(iter.hasNext()) {
			Entity entity = (Entity)iter.next();
			if(!PrometheusModel.getModel().isPartOfModel(entity)) {
				CrosscheckResult result = new CrosscheckResult(CrosscheckResult.RESULT_TYPE_ERROR, "The action \"" + entity.name + "\" in plan \"" + plan.name + "\" is invalid.");
				results.add(result);
			}
		}
		return results;
	}
	
	/**
	 * Applies the same membership rule to the plan's percepts.
	 */
	private static List checkPercepts(Plan plan) {
		List results = new ArrayList();
		Iterator iter = JacobUtil.convertToList(plan.percepts).iterator();
		while(iter.hasNext()) {
			Entity entity = (Entity)iter.next();
			if(!PrometheusModel.getModel().isPartOfModel(entity)) {
				CrosscheckResult result = new CrosscheckResult(CrosscheckResult.RESULT_TYPE_ERROR, "The percept \"" + entity.name + "\" in plan \"" + plan.name + "\" is invalid.");
				results.add(result);
			}			
		}
		return results;
	}
	
	/**
	 * Applies the same membership rule to messages the plan receives.
	 */
	private static List checkIncomingMessages(Plan plan) {
		List results = new ArrayList();
		Iterator iter = JacobUtil.convertToList(plan.incomingMessages).iterator();
		while(iter.hasNext()) {
			Entity entity = (Entity)iter.next();
			if(!PrometheusModel.getModel().isPartOfModel(entity)) {
				CrosscheckResult result = new CrosscheckResult(CrosscheckResult.RESULT_TYPE_ERROR, "The incoming message \"" + entity.name + "\" in plan \"" + plan.name + "\" is invalid.");
				results.add(result);
			}			
		}
		return results;
	}
	
	/**
	 * Applies the same membership rule to messages the plan sends.
	 */
	private static List checkOutgoingMessages(Plan plan) {
		List results = new ArrayList();
		Iterator iter = JacobUtil.convertToList(plan.outgoingMessages).iterator();
		while(iter.hasNext()) {
			Entity entity = (Entity)iter.next();
			if(!PrometheusModel.getModel().isPartOfModel(entity)) {
				CrosscheckResult result = new CrosscheckResult(CrosscheckResult.RESULT_TYPE_ERROR, "The outgoing message \"" + entity.name + "\" in plan \"" + plan.name + "\" is invalid.");
				results.add(result);
			}			
		}
		return results;
	}
	
	/**
	 * Entries of plan.data are labelled as data connections in the error text.
	 */
	private static List checkData(Plan plan) {
		List results = new ArrayList();
		Iterator iter = JacobUtil.convertToList(plan.data).iterator();
		while(iter.hasNext()) {
			Entity entity = (Entity)iter.next();
			if(!PrometheusModel.getModel().isPartOfModel(entity)) {
				CrosscheckResult result = new CrosscheckResult(CrosscheckResult.RESULT_TYPE_ERROR, "The data connection \"" + entity.name + "\" in plan \"" + plan.name + "\" is invalid.");
				results.add(result);
			}			
		}
		return results;
	}
	
}
