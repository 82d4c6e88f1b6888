package au.edu.mellaza.cs.tdf.model.entity.goal;

/**
 * Anonymous Goal
 */
public class AnonymousGoal extends TDFGoal {

}
