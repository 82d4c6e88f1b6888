/*
 * Acts as a JUnit listener on a single shared instance created on first request. startTest files
 * each test as successful in advance, and addError or addFailure moves a test to the failures by
 * removing the last successful entry, which assumes the failing test is the one most recently
 * started. The counts come from the list sizes, clear empties both lists, and the stored
 * TestResult is only held for callers.
 */
package au.edu.mellaza.cs.testFramework.util;

import java.util.ArrayList;

import junit.framework.AssertionFailedError;
import junit.framework.Test;
import junit.framework.TestListener;
import junit.framework.TestResult;

/**
 * This class is a listener on each test case running. it will be notified and
 * do actions what should be executed when a test case is running or ended.
 * 
 */
public class TestIndicator implements TestListener {
    private static TestIndicator indicator;
    private TestResult result;

    public static TestIndicator getInstance() {
        if (indicator == null)
            indicator = new TestIndicator();
        return indicator;
    }

    private ArrayList<Test> successfulTestCases = new ArrayList<Test>();
    private ArrayList<Test> failureTestCases = new ArrayList<Test>();

    public void addError(Test test, Throwable t) {
        // Throws if called before any startTest, because the list would be empty.
        successfulTestCases.remove(successfulTestCases.size() - 1);
        failureTestCases.add(test);
    }

    public void addFailure(Test test, AssertionFailedError t) {
        successfulTestCases.remove(successfulTestCases.size() - 1);
        failureTestCases.add(test);
    }

    public void endTest(Test test) {
    }

    public void startTest(Test test) {
        successfulTestCases.add(test);
    }

    public TestResult getResult() {
        return result;
    }

    public void setResult(TestResult result) {
        this.result = result;
    }

    public ArrayList<Test> getSuccessfulTestCases() {
        return successfulTestCases;
    }

    public ArrayList<Test> getFailureTestCases() {
        return failureTestCases;
    }

    public int getSuccessfulTestCaseAmount() {
        return successfulTestCases.size();
    }

    public int getFailureTestCaseAmount() {
        return failureTestCases.size();
    }

    public int getTotalTestCaseAmount() {
        return successfulTestCases.size() + failureTestCases.size();
    }

    public void clear() {
        this.successfulTestCases.clear();
        this.failureTestCases.clear();
    }
}
