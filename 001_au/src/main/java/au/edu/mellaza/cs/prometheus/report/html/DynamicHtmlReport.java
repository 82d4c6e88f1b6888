/*
 * Builds an HTML report of a design model into a new directory, writing index.html and PNG images
 * of the diagrams next to it. generate stores its inputs in fields, creates the directory, and
 * then calls createHtmlDocument, which joins the section builders' StringBuffers in a fixed order.
 * Diagram sections write their PNG files into outputRoot while the HTML is being assembled, so
 * outputRoot must be set before any section is built. Entities link to each other through anchors
 * whose ids all come from getEntityLinkId. The fromCompleteReport flag overrides both the
 * per-entity includeInReport flags and the model's per-section include switches.
 */
package au.edu.mellaza.cs.prometheus.report.html;

import aos.apib.BaseList;

import au.edu.mellaza.cs.prometheus.crosscheck.CrosscheckResult;
import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Action;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Actor;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Agent;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Capability;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Data;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.DataConnection;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Goal;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Message;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.MessageDistributionPair;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Percept;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Plan;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.ProjectData;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Protocol;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.ProtocolDistributionPair;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Role;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Scenario;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Step;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.scenario_priorities;
import au.edu.mellaza.cs.prometheus.gui.descriptor.form.EntityDescriptorDynamicForm;
import au.edu.mellaza.cs.prometheus.gui.descriptor.form.component.EntityDescriptorDynamicFormComponent;
import au.edu.mellaza.cs.prometheus.gui.diagram.DiagramPanel;
import au.edu.mellaza.cs.prometheus.gui.diagram.agentoverview.AgentOverviewDiagram;
import au.edu.mellaza.cs.prometheus.gui.diagram.agentrolecoupling.AgentRoleCouplingDiagram;
import au.edu.mellaza.cs.prometheus.gui.diagram.analysisoverview.AnalysisOverviewDiagram;
import au.edu.mellaza.cs.prometheus.gui.diagram.aumlprotocol.AUMLProtocolDiagram;
import au.edu.mellaza.cs.prometheus.gui.diagram.capabilityoverview.CapabilityOverviewDiagram;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.data.DataUtil;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.message.MessageUtil;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.protocol.ProtocolUtil;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.role.RoleUtil;
import au.edu.mellaza.cs.prometheus.gui.diagram.goaloverview.GoalOverviewDiagram;
import au.edu.mellaza.cs.prometheus.gui.diagram.systemoverview.SystemOverviewDiagram;
import au.edu.mellaza.cs.prometheus.gui.diagram.systemroles.RolesDiagram;
import au.edu.mellaza.cs.prometheus.gui.dynamicform.DefaultDynamicFormField;
import au.edu.mellaza.cs.prometheus.gui.dynamicform.DynamicFormField;
import au.edu.mellaza.cs.prometheus.report.DynamicFieldSorter;
import au.edu.mellaza.cs.prometheus.report.DynamicReport;
import au.edu.mellaza.cs.prometheus.util.EntityNameSorter;
import au.edu.mellaza.cs.prometheus.util.EntityTypeSorter;
import au.edu.mellaza.cs.prometheus.util.EnumerationEntry;
import au.edu.mellaza.cs.prometheus.util.ImageFileExport;
import au.edu.mellaza.cs.prometheus.util.JacobUtil;
import au.edu.mellaza.cs.prometheus.util.PortableNetworkGraphicsFileFilter;
import au.edu.mellaza.cs.prometheus.util.Util;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.text.JTextComponent;

/**
 * Holds the inputs of the last generate call in instance fields that every section builder reads,
 * so the private section methods only give correct output after generate has set model,
 * crosscheckResults, creationDate, outputRoot and fromCompleteReport.
 */
public class DynamicHtmlReport extends DynamicReport {

  /**
   * Background colour (RGB 235, 235, 255) for the bold name cell of every attribute row and for
   * the header row of scenario step tables; value cells use white.
   */
  static final Color TABLE_BACKGROUND_COLOR = new Color(235, 235, 255);

  /**
   * Raw list whose elements are cast to CrosscheckResult; only getCrosscheckSection reads it, so
   * it must be non-null whenever that section is included.
   */
  private java.util.List crosscheckResults;

  /**
   * Model passed to generate; entity lists and project data are read from it, while the include
   * switches checked in createHtmlDocument are read from PrometheusModel.getModel().
   */
  private PrometheusModel model;

  /**
   * Set once at the start of generate and printed as the report generation date, so every part of
   * one report shows the same date.
   */
  private java.util.Date creationDate = null;

  /**
   * Directory that receives index.html and every diagram PNG; images are referenced from the page
   * by bare file name, so they must sit in this same directory.
   */
  private File outputRoot = null;

  /**
   * When true, every entity and every optional section is written, ignoring each entity's
   * includeInReport flag and the include switches in the model data.
   */
  private boolean fromCompleteReport;

  /**
   * Writes the report into a directory that must not exist yet. An existing plain file raises
   * IOException; an existing directory shows an error dialog and nothing is written; if the
   * directory cannot be created, only a message goes to standard error. On success the whole page
   * is built in memory and written to index.html, and IOException from the writer propagates to
   * the caller.
   */
  public void generate(File outFile, PrometheusModel model, java.util.List crosscheckResults,
      boolean fromCompleteReport) throws IOException {

    this.model = model;
    this.crosscheckResults = crosscheckResults;
    this.creationDate = new java.util.Date();
    this.fromCompleteReport = fromCompleteReport;

    // Rejects a path that names an existing file before any dialog or directory creation happens.
    if (outFile.exists() && !outFile.isDirectory()) {
      throw new IOException("Specified output \"" + outFile.getAbsolutePath() + "\" must be a directory.");
    }

    boolean success = true;

    // An existing directory is refused rather than reused; success turns false, so the steps below
    // skip creation and writing and generate returns normally.
    if (success && outFile.exists()) {
      // refuse to write into an existing directory
      JOptionPane.showMessageDialog(null,
          "Directory already exists." + "Please try saving to a new directory!", "Existing Directory Alert",
          JOptionPane.ERROR_MESSAGE);
      success = false;

    }

    // Tries mkdirs up to 10 times, pausing 500 ms after each failure, so giving up takes about
    // five seconds. The assignment inside the condition keeps success equal to the latest mkdirs
    // result; for example two failures and then a success leave i at 2 and success true.
    if (success && !outFile.exists()) {
      int i = 0;
      while (i < 10 && (success = outFile.mkdirs()) == false) {
        i++;
        try {
          // An interrupt only cuts the pause short; it is swallowed and the next attempt still
          // runs.
          Thread.sleep(500);
        } catch (InterruptedException ie) {
        }
      }
      // A failed creation raises no exception; the caller sees a normal return and no index.html.
      if (!success) {
        System.err.println("Could not create directory: " + outFile);
      }
    }

    // Assigned even when creation failed, but the sections that write into it run only when
    // success is true.
    outputRoot = outFile;

    // Building the complete page before opening the file means index.html is only created once all
    // sections, and the diagram PNGs they write, are finished.
    if (success) {
      // create the HTML report
      File outputFile = new File(outputRoot, "index.html");
      StringBuffer html = Html.createHtmlDocument();

      createHtmlDocument(html, fromCompleteReport);

      // FileWriter encodes with the platform default charset.
      BufferedWriter bof = new BufferedWriter(new FileWriter(outputFile));
      try {
        bof.write(html.toString());
        bof.flush();
      }
      finally {
        // Closing in finally releases the file even when write or flush throws.
        bof.close();
      }
    }
  }

  /**
   * returns the date string in a well formed format e.g. 2007-02-07
   * 
   * @param dd the date to format
   * @return the date formatted as yyyy-MM-dd
   */
  public static String getDateString(java.util.Date dd) {

    // A fresh SimpleDateFormat per call, because SimpleDateFormat is not thread-safe and a shared
    // instance would need synchronization.
    DateFormat tempDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    return tempDateFormat.format(dd);
  }

  /**
   * Returns Object, which callers add with StringBuffer.append(Object), so its text is added
   * through toString.
   */
  private Object getSectionDivider() {

    StringBuffer sectionDivider = Html.createHtmlContent();
    sectionDivider.append(Html.addLineBreak());
    sectionDivider.append(Html.addHorizontalRule("100%", null));
    sectionDivider.append(Html.addLineBreak());
    return sectionDivider;
  }

  /**
   * Joins the sections in a fixed order under three phase headlines. Scenarios, protocols and the
   * per-type entity sections get no divider here because each of their entries already ends with
   * one; the other always-present sections and the optional diagram sections are followed by a
   * divider.
   */
  private void createHtmlDocument(StringBuffer html, boolean fromCompleteReport) {

    StringBuffer sections = Html.createHtmlContent();

    sections.append(getProjectDataSection());
    sections.append(getSectionDivider());

    sections.append(getBriefDecriptionSection());
    sections.append(getSectionDivider());

    sections.append(getPhasesHeadline("System Specification"));

    // Optional sections appear when the report is complete or the matching switch in the current
    // model's data is set.
    if (fromCompleteReport || PrometheusModel.getModel().getModelData().includeAnalysisOverViewDiagramInReport) {
      sections.append(getAnalysisOverviewDiagramSection());
      sections.append(getSectionDivider());
    }

    if (fromCompleteReport || PrometheusModel.getModel().getModelData().includeGoalOverViewDiagramInReport) {
      sections.append(getGoalOverviewDiagramSection());
      sections.append(getSectionDivider());
    }

    // Add Scenarios
    sections.append(getScenariosSection());

    // Roles diagram is the last optional part of the System Specification phase; the Architectural
    // Design headline follows it either way.
    if (fromCompleteReport || PrometheusModel.getModel().getModelData().includeRolesDiagramInReport) {
      sections.append(getRolesDiagramSection());
      sections.append(getSectionDivider());
    }
    sections.append(getPhasesHeadline("Architectural Design"));
    // The agent-role grouping diagram has no include switch and is always written.
    sections.append(getAgentRoleGroupingDiagramSection());
    sections.append(getSectionDivider());

    if (fromCompleteReport || PrometheusModel.getModel().getModelData().includeSystemOverViewDiagramInReport) {
      sections.append(getSystemOverviewDiagramSection());
      sections.append(getSectionDivider());
    }

    // add Protocols
    sections.append(getProtocolsSection());

    // add Detailed design
    sections.append(getPhasesHeadline("Agents Detailed Design"));
    // Each agent section also carries its capabilities and plans, so those have no separate
    // listing here.
    sections.append(getAgentsSection());

    // Each type section writes a top-level anchor named by Util.getClassName, which is the target
    // of the type links in the dictionary and in scenario step tables.
    sections.append(getPerceptsSection());
    sections.append(getActionsSection());
    sections.append(getMessagesSection());
    sections.append(getDatasSection());

    sections.append(getActorsSection());

    sections.append(getGoalsSection());
    sections.append(getRolesSection());

    // The dictionary links to the entity anchors that the sections above have already written into
    // the page.
    if (fromCompleteReport || PrometheusModel.getModel().getModelData().includeDictionaryInReport) {
      sections.append(getDictionarySection());

    }

    // Crosscheck output is last; it needs the crosscheckResults list passed to generate.
    if (fromCompleteReport || PrometheusModel.getModel().getModelData().includeCrossCheckInformationInReport) {
      sections.append(getCrosscheckSection());
      sections.append(getSectionDivider());
    }

    // The assembled sections are wrapped in body and html tags and appended to the document buffer
    // that generate obtained from Html.createHtmlDocument.
    html.append(Html.addHtmlTag(Html.addBodyTag(sections)));
  }

  /**
   * Lists the entities of twelve types twice, first sorted by name with the entity link before its
   * type link, then sorted by type with the type link first. Entities are filtered by
   * includeInReport unless the report is complete.
   */
  private StringBuffer getDictionarySection() {

    StringBuffer content = Html.createHtmlContent();
    content.append(Html.addAnchor("Dictionary"));
    // Headline
    StringBuffer headline = Html.addParagraph(Html.addBoldText(Html.addFont(3, null, Html.convertStringToHtml("Dictionary"))));
    content.append(Html.addAlignment("center", headline));
    // Add entities

    List entities = new ArrayList();
    // Collects every entity of each listed type into one list so that both tables can be sorted
    // across types.
    entities.addAll(model.getEntitiesList(Agent.class));
    entities.addAll(model.getEntitiesList(Capability.class));
    entities.addAll(model.getEntitiesList(Action.class));
    entities.addAll(model.getEntitiesList(Data.class));
    entities.addAll(model.getEntitiesList(Message.class));
    entities.addAll(model.getEntitiesList(Role.class));
    entities.addAll(model.getEntitiesList(Plan.class));
    entities.addAll(model.getEntitiesList(Protocol.class));
    entities.addAll(model.getEntitiesList(Percept.class));
    entities.addAll(model.getEntitiesList(Goal.class));
    entities.addAll(model.getEntitiesList(Scenario.class));
    entities.addAll(model.getEntitiesList(Actor.class));

    StringBuffer nameheadline = Html.addParagraph(Html.addBoldText(Html.addFont(1, null,
        Html.convertStringToHtml("Listed by name:"))));

    content.append(nameheadline);

    // Sort by name
    Collections.sort(entities, new EntityNameSorter());
    // Rows follow the name order produced by the sort just above.
    final StringBuffer tableContentName = Html.createHtmlContent();
    for (int i = 0; i < entities.size(); i++) {
      Entity entity = (Entity) entities.get(i);
      // list all

      if (fromCompleteReport) {
        // The type link targets the anchor named by Util.getClassName, the same id the type
        // sections use for their top-level anchors.
        tableContentName.append(getAttributeTableRow(getEntityLink(entity), Html.addInternalLink(
            Util.getClassName(entity), Util.getClassName(entity))));
      }
      else {
        // The same row is written, but only for entities marked for inclusion.
        if (entity.includeInReport) {
          tableContentName.append(getAttributeTableRow(getEntityLink(entity), Html.addInternalLink(
              Util.getClassName(entity), Util.getClassName(entity))));
        }
      }

    }
    // Without any included entities the table is still written, with no rows.
    content.append(addDynamicFormTable(tableContentName));

    content.append(Html.addLineBreak());
    // by type
    StringBuffer typeheadline = Html.addParagraph(Html.addBoldText(Html.addFont(1, null,
        Html.convertStringToHtml("Listed by type:"))));
    content.append(typeheadline);

    // Sort by type
    Collections.sort(entities, new EntityTypeSorter());

    // The type sort reorders the same list in place; Collections.sort is stable, so entities the
    // type comparator ranks as equal keep the name order of the first sort.
    StringBuffer tableContentType = Html.createHtmlContent();
    for (int i = 0; i < entities.size(); i++) {
      Entity entity = (Entity) entities.get(i);

      if (fromCompleteReport) {
        // Columns are swapped compared with the name table: type link first, entity link second.
        tableContentType.append(getAttributeTableRow(Html.addInternalLink(Util.getClassName(entity), Util
            .getClassName(entity)), getEntityLink(entity)));
      }
      else {
        if (entity.includeInReport) {
          tableContentType.append(
                  getAttributeTableRow(Html.addInternalLink(Util.getClassName(entity), Util
                          .getClassName(entity)), getEntityLink(entity)));
        }
      }
    }
    // Closes the second table; the method then ends without its own trailing divider.
    content.append(addDynamicFormTable(tableContentType));

    return content;
  }
/**
 * Splits the crosscheck results into two ordered lists, warnings and then errors, each under its
 * own heading. Results of any other type appear in neither list.
 */
private StringBuffer getCrosscheckSection(){
  StringBuffer content=Html.createHtmlContent();
  content.append(Html.addAnchor("Crosscheck"));
  // Headline
 StringBuffer headline = Html.addParagraph(Html.addBoldText(
	       Html.addFont(3, null, Html.convertStringToHtml("Crosscheck"))));
 content.append(Html.addAlignment("center", headline));
 
 java.util.List warnings=new ArrayList();

 // First pass keeps only results of type RESULT_TYPE_WARNING, preserving their order in
 // crosscheckResults.
 for(int i=0;i<crosscheckResults.size();i++){

CrosscheckResult crossCheckResult= (CrosscheckResult)crosscheckResults.get(i);
 if(crossCheckResult.getResultType() == CrosscheckResult.RESULT_TYPE_WARNING){
	 // Each message passes through convertStringToHtml before being placed in the list.
	 warnings.add(Html.convertStringToHtml(crossCheckResult.getMessage()));
	  
 }
}
java.util.List errors=new ArrayList();

 // Second pass over the same list collects the errors, so warnings always come first in the
 // section no matter how the results are mixed.
 for(int i=0;i<crosscheckResults.size();i++){

CrosscheckResult crossCheckResult= (CrosscheckResult)crosscheckResults.get(i);
 if(crossCheckResult.getResultType() == CrosscheckResult.RESULT_TYPE_ERROR){
	 errors.add(Html.convertStringToHtml(crossCheckResult.getMessage()));
	  
 }
}

// The heading is written even when the list is empty.
content.append(Html.addParagraph(Html.addBoldText(Html.addFont(1, null, "Warnings:"))));
content.append(Html.addOrderedList(warnings));

content.append(Html.addParagraph(Html.addBoldText(Html.addFont(1, null, "Errors:"))));
content.append(Html.addOrderedList(errors));


 return content;
}
  /**
   * Builds a goal overview diagram with a null argument and writes it to GoalOverviewDiagram.png
   * only when it has entities; an empty diagram gives a placeholder line and no image file.
   */
  private StringBuffer getGoalOverviewDiagramSection() {

    StringBuffer content = Html.createHtmlContent();
    content.append(Html.addAnchor("Goal Overview"));
    // Headline
    StringBuffer headline = Html.addParagraph(Html.addBoldText(Html
        .addFont(3, null, "Goal Overview Diagram")));
    content.append(Html.addAlignment("center", headline));

    try {

      DiagramPanel newDiagramPanel = new GoalOverviewDiagram(null);

      // The entity count decides between image and placeholder text, so no PNG is written for an
      // empty diagram.
      if (newDiagramPanel.getDiagramEntities().size() != 0) {

        String diagramFileName = "GoalOverviewDiagram.png";
        // The fixed file name is unique within one report, and the target directory is always new.
        saveDiagramImage(newDiagramPanel, new File(outputRoot, "GoalOverviewDiagram.png"));

        // The URL carries only the bare file name under the file protocol, matching the PNG
        // written into outputRoot next to index.html.
        content.append(Html.addAlignment("center", Html
            .addImage(new java.net.URL("file", null, "GoalOverviewDiagram.png"), 1)));
      }
      else {
        content.append(Html.addParagraph(Html.addBoldText(Html.addFont(1, null,
            "this diagram has not been specified yet"))));
      }

    }
    catch (MalformedURLException e) {
      // The file protocol is built into the JDK, so this handler is not expected to run; if it
      // does, the trace is printed and the headline is returned without image or placeholder.
      e.printStackTrace();
    }

    return content;
  }

  /**
   * Same scheme as the goal overview section, for the analysis overview diagram stored as
   * AnalysisOverviewDiagram.png.
   */
  private StringBuffer getAnalysisOverviewDiagramSection() {

    StringBuffer content = Html.createHtmlContent();
    content.append(Html.addAnchor("Analysis Overview"));
    // Headline
    StringBuffer headline = Html.addParagraph(Html.addBoldText(Html.addFont(3, null,
        "Analysis Overview Diagram")));
    content.append(Html.addAlignment("center", headline));

    try {

      DiagramPanel newDiagramPanel = new AnalysisOverviewDiagram(null);

      // An analysis overview with no entities gives only the placeholder paragraph and no file.
      if (newDiagramPanel.getDiagramEntities().size() != 0) {

        String diagramFileName = "AnalysisOverviewDiagram.png";
        saveDiagramImage(newDiagramPanel, new File(outputRoot, "AnalysisOverviewDiagram.png"));

        content.append(Html.addAlignment("center", Html.addImage(new java.net.URL("file", null,
            "AnalysisOverviewDiagram.png"), 1)));
      }
      else {
        content.append(Html.addParagraph(Html.addBoldText(Html.addFont(1, null,
            "this diagram has not been specified yet"))));
      }

    }
    catch (MalformedURLException e) {
      e.printStackTrace();
    }

    return content;
  }

  /**
   * Same scheme for the system roles diagram, stored as RolesDiagram.png under the anchor Roles.
   */
  private StringBuffer getRolesDiagramSection() {

    StringBuffer content = Html.createHtmlContent();
    // The anchor Roles is separate from the anchor written by getRolesSection, which uses the
    // class name of Role.
    content.append(Html.addAnchor("Roles"));
    // Headline
    StringBuffer headline = Html.addParagraph(Html.addBoldText(Html.addFont(3, null,
        "System Roles Diagram")));
    content.append(Html.addAlignment("center", headline));

    try {

      DiagramPanel newDiagramPanel = new RolesDiagram(null);

      if (newDiagramPanel.getDiagramEntities().size() != 0) {

        String diagramFileName = "RolesDiagram.png";
        saveDiagramImage(newDiagramPanel, new File(outputRoot, "RolesDiagram.png"));

        content.append(Html.addAlignment("center", Html.addImage(new java.net.URL("file", null,
            "RolesDiagram.png"), 1)));
      }
      else {
        content.append(Html.addParagraph(Html.addBoldText(Html.addFont(1, null,
            "this diagram has not been specified yet"))));
      }

    }
    catch (MalformedURLException e) {

      e.printStackTrace();
    }

    return content;
  }

  /**
   * Same scheme for the agent-role coupling diagram, stored as AgentRoleGroupingDiagram.png;
   * createHtmlDocument always includes it.
   */
  private StringBuffer getAgentRoleGroupingDiagramSection() {

    StringBuffer content = Html.createHtmlContent();
    content.append(Html.addAnchor("Agent-Role Grouping"));
    // Headline
    StringBuffer headline = Html.addParagraph(Html.addBoldText(Html.addFont(3, null,
        "Agent-role Grouping Diagram")));
    content.append(Html.addAlignment("center", headline));

    try {

      DiagramPanel newDiagramPanel = new AgentRoleCouplingDiagram(null);

      if (newDiagramPanel.getDiagramEntities().size() != 0) {

        String diagramFileName = "AgentRoleGroupingDiagram.png";
        saveDiagramImage(newDiagramPanel, new File(outputRoot, "AgentRoleGroupingDiagram.png"));

        content.append(Html.addAlignment("center", Html.addImage(new java.net.URL("file", null,
            "AgentRoleGroupingDiagram.png"), 1)));
      }
      else {
        content.append(Html.addParagraph(Html.addBoldText(Html.addFont(1, null,
            "this diagram has not been specified yet"))));
      }
    }
    catch (MalformedURLException e) {

      e.printStackTrace();
    }

    return content;
  }

  /**
   * Same scheme for the system overview diagram, stored as SystemOverviewDiagram.png.
   */
  private StringBuffer getSystemOverviewDiagramSection() {

    StringBuffer content = Html.createHtmlContent();
    content.append(Html.addAnchor("System Overview"));
    // Headline
    StringBuffer headline = Html.addParagraph(Html.addBoldText(Html.addFont(3, null,
        "System Overview Diagram")));
    content.append(Html.addAlignment("center", headline));

    try {

      DiagramPanel newDiagramPanel = new SystemOverviewDiagram(null);

      if (newDiagramPanel.getDiagramEntities().size() != 0) {

        String diagramFileName = "SystemOverviewDiagram.png";
        saveDiagramImage(newDiagramPanel, new File(outputRoot, "SystemOverviewDiagram.png"));

        content.append(Html.addAlignment("center", Html.addImage(new java.net.URL("file", null,
            "SystemOverviewDiagram.png"), 1)));
      }
      else {
        content.append(Html.addParagraph(Html.addBoldText(Html.addFont(1, null,
            "this diagram has not been specified yet"))));
      }

    }
    catch (MalformedURLException e) {
      e.printStackTrace();
    }

    return content;
  }

  /**
   * Puts the panel into a dialog, shows and hides it, then disposes the dialog before turning the
   * panel into an image and writing it as PNG to the given file.
   */
  private void saveDiagramImage(DiagramPanel diagramPanel, File file) {

    // Show the panel briefly so that it is laid out and painted
    // before converting it to an image.
    JDialog dialog = new JDialog();
    dialog.getContentPane().add(diagramPanel);
    dialog.setVisible(false);
    dialog.setVisible(true);
    dialog.setVisible(false);
    dialog.dispose();

    // When toImage returns null, a 32 by 32 placeholder image is written instead, so the image
    // referenced in the page still has a file behind it.
    BufferedImage image = diagramPanel.toImage();
    if (image == null) {
      image = new BufferedImage(32, 32, BufferedImage.TYPE_BYTE_BINARY);
      image.getGraphics().setColor(Color.WHITE);
      image.getGraphics().fillRect(0, 0, 32, 32);
    }
    if (image != null) {
      // The PortableNetworkGraphicsFileFilter argument selects the PNG format for the export.
      ImageFileExport.export(image, file, new PortableNetworkGraphicsFileFilter());
    }
  }

  /**
   * Appends one section and divider per agent, in the order returned by the model, filtered by
   * includeInReport unless the report is complete.
   */
  private StringBuffer getAgentsSection() {

    StringBuffer content = Html.createHtmlContent();

    List agents = model.getEntitiesList(Agent.class);

    for (int agentIndex = 0; agentIndex < agents.size(); ++agentIndex) {
      Agent agent = (Agent) agents.get(agentIndex);

      if (fromCompleteReport) {
        content.append(getAgentSection(agent));
        content.append(getSectionDivider());
      }
      else {
        if (agent.includeInReport) {

          content.append(getAgentSection(agent));
          content.append(getSectionDivider());
        }
      }

    }

    return content;
  }

  /**
   * Writes the agent's anchor and headline with its overview image, then each included capability
   * followed by that capability's plans, then the agent's own plans. The capabilities and plans
   * reached here are not filtered by includeInReport.
   */
  private StringBuffer getAgentSection(Agent agent) {

    StringBuffer content = Html.createHtmlContent();
    StringBuffer tableContent = Html.createHtmlContent();

    // Add anchor
    content.append(Html.addAnchor(getEntityLinkId(agent)));

    // Add headline
    StringBuffer headline = Html.addParagraph(Html.addBoldText(Html.addFont(3, null,
        Html.convertStringToHtml("Agent " + agent.name))));

    try {
      // Add agent overview diagram
      String diagramFileName = toSafeFileName("AgentOverviewDiagram_" + getEntityLinkId(agent) + ".png");
      // The image tag is appended into the headline buffer, so headline and image share one
      // centred block.
      content.append(Html.addAlignment("center", headline.append(Html.addImage(new URL("file", null,
          diagramFileName), 1))));

      // The overview diagram is built for this agent, unlike the report-wide diagrams that get a
      // null argument.
      DiagramPanel newDiagramPanel = new AgentOverviewDiagram(agent, null);

      saveDiagramImage(newDiagramPanel, new File(outputRoot, diagramFileName));
    }
    catch (MalformedURLException e) {
      e.printStackTrace();
    }

    // Capabilities
    for (Enumeration caps = agent.includedCapabilities.elements(); caps.hasMoreElements();) {
      Capability cap = (Capability) caps.nextElement();
      content.append(getCapabilitySection(cap));

      for (Enumeration capPlans = cap.includedPlans.elements(); capPlans.hasMoreElements();) {
        Plan capPlan = (Plan) capPlans.nextElement();
        content.append(getPlanSection(capPlan));
      }
    }

    // Plans
    for (Enumeration plans = agent.includedPlans.elements(); plans.hasMoreElements();) {
      Plan plan = (Plan) plans.nextElement();
      content.append(getPlanSection(plan));
    }

    return content;
  }

  /**
   * Replaces every character other than letters, digits, '.', '_' and '-' with '_'.
   */
  private static String toSafeFileName(String name) {

    return name.replaceAll("[^A-Za-z0-9._-]", "_");
  }

  /**
   * Every attribute table goes through this method, so all of them share the same border colour
   * and spacing arguments.
   */
  private StringBuffer addDynamicFormTable(StringBuffer content) {

    return Html.addTable(content, Color.BLACK, 0, 2, 2);
  }

  /**
   * Lists all capabilities under a top-level anchor named by the Capability class name, with a
   * divider after each included capability.
   */
  private StringBuffer getCapabilitiesSection() {

    StringBuffer content = Html.createHtmlContent();
    String entityType = Util.getClassName(new Capability());

    // Add top-level anchor for this entity type
    content.append(Html.addAnchor(entityType));

    // Add top-level headline
    StringBuffer headline = Html.addParagraph(Html.addBoldText(Html.addFont(3, null,
        Html.convertStringToHtml("Capabilities"))));
    content.append(Html.addAlignment("center", headline));
    content.append(getSectionDivider());

    List capabilities = model.getEntitiesList(Capability.class);

    for (int capabilitynIndex = 0; capabilitynIndex < capabilities.size(); ++capabilitynIndex) {

      Capability capability = (Capability) capabilities.get(capabilitynIndex);

      if (fromCompleteReport) {
        content.append(getCapabilitySection(capability));
        content.append(getSectionDivider());
      }
      else {
        if (capability.includeInReport) {

          content.append(getCapabilitySection(capability));
          content.append(getSectionDivider());
        }
      }

    }

    return content;
  }

  /**
   * Writes the capability's anchor and a left-aligned headline that carries its overview diagram
   * image; no attribute table is produced for a capability.
   */
  private StringBuffer getCapabilitySection(Capability capability) {

    StringBuffer content = Html.createHtmlContent();
    StringBuffer tableContent = Html.createHtmlContent();

    // Add anchor
    content.append(Html.addAnchor(getEntityLinkId(capability)));

    // Add headline
    StringBuffer headline = Html.addParagraph(Html.addBoldText(Html.addFont(2, null,
        Html.convertStringToHtml("Capability " + capability.name))));

    try {
      // Add capability overview diagram
      String diagramFileName = toSafeFileName("CapabilityOverviewDiagram_" + getEntityLinkId(capability) + ".png");
      content.append(Html.addAlignment("left", headline.append(Html.addImage(new URL("file", null,
          diagramFileName), 1))));

      DiagramPanel newDiagramPanel = new CapabilityOverviewDiagram(capability, null);
      saveDiagramImage(newDiagramPanel, new File(outputRoot, diagramFileName));
    }
    catch (MalformedURLException e) {
      e.printStackTrace();
    }

    return content;
  }

  /**
   * Lists all plans under a top-level anchor named by the Plan class name, filtered by
   * includeInReport unless the report is complete.
   */
  private StringBuffer getPlansSection() {

    StringBuffer content = Html.createHtmlContent();
    String entityType = Util.getClassName(new Plan());

    // Add top-level anchor for this entity type
    content.append(Html.addAnchor(entityType));

    // Add top-level headline
    StringBuffer headline = Html.addParagraph(Html.addBoldText(Html.addFont(3, null,
        Html.convertStringToHtml("Plans"))));
    content.append(Html.addAlignment("center", headline));
    content.append(getSectionDivider());

    List plans = model.getEntitiesList(Plan.class);

    for (int planIndex = 0; planIndex < plans.size(); ++planIndex) {
      Plan plan = (Plan) plans.get(planIndex);

      if (fromCompleteReport) {
        content.append(getPlanSection(plan));
        content.append(getSectionDivider());
      }
      else {
        if (plan.includeInReport) {

          content.append(getPlanSection(plan));
          content.append(getSectionDivider());
        }
      }

    }
    return content;
  }

  /**
   * Plan entry: anchor, left-aligned headline and a table of the plan's dynamic form fields;
   * getAgentSection also uses it for plans inside agents and capabilities.
   */
  private StringBuffer getPlanSection(Plan plan) {

    StringBuffer content = Html.createHtmlContent();
    StringBuffer tableContent = Html.createHtmlContent();

    // Add anchor
    content.append(Html.addAnchor(getEntityLinkId(plan)));

    // Add headline
    StringBuffer headline = Html.addParagraph(Html.addBoldText(Html.addFont(2, null,
        Html.convertStringToHtml("Plan " + plan.name))));
    content.append(Html.addAlignment("left", headline));

    tableContent.append(getDynamicFormHtmlContent(plan));

    content.append(addDynamicFormTable(tableContent));

    return content;
  }

  /**
   * Lists all percepts under a top-level anchor named by the Percept class name, with a divider
   * after each one written.
   */
  private StringBuffer getPerceptsSection() {

    StringBuffer content = Html.createHtmlContent();
    String entityType = Util.getClassName(new Percept());

    // Add top-level anchor for this entity type
    content.append(Html.addAnchor(entityType));

    // Add top-level headline
    StringBuffer headline = Html.addParagraph(Html.addBoldText(Html.addFont(3, null,
        Html.convertStringToHtml("Percepts"))));
    content.append(Html.addAlignment("center", headline));
    content.append(getSectionDivider());

    List percepts = model.getEntitiesList(Percept.class);

    for (int perceptIndex = 0; perceptIndex < percepts.size(); ++perceptIndex) {
      Percept percept = (Percept) percepts.get(perceptIndex);

      if (fromCompleteReport) {
        content.append(getPerceptSection(percept));
        content.append(getSectionDivider());
      }
      else {
        if (percept.includeInReport) {

          content.append(getPerceptSection(percept));
          content.append(getSectionDivider());
        }
      }

    }
    return content;
  }

  /**
   * Percept entry with centred headline and a centred table of its dynamic form fields.
   */
  private StringBuffer getPerceptSection(Percept percept) {

    StringBuffer content = Html.createHtmlContent();
    StringBuffer tableContent = Html.createHtmlContent();

    // Add anchor
    content.append(Html.addAnchor(getEntityLinkId(percept)));

    // Add headline
    StringBuffer headline = Html.addParagraph(Html.addBoldText(Html.addFont(2, null,
        Html.convertStringToHtml("Percept " + percept.name))));
    content.append(Html.addAlignment("center", headline));

    tableContent.append(getDynamicFormHtmlContent(percept));

    content.append(Html.addAlignment("center", addDynamicFormTable(tableContent)));

    return content;
  }

  /**
   * Lists all actors under a top-level anchor named by the Actor class name; step and scenario
   * tables do not link here by type.
   */
  private StringBuffer getActorsSection() {

    StringBuffer content = Html.createHtmlContent();
    String entityType = Util.getClassName(new Actor());

    // Add top-level anchor for this entity type
    content.append(Html.addAnchor(entityType));

    // Add top-level headline
    StringBuffer headline = Html.addParagraph(Html.addBoldText(Html.addFont(3, null,
        Html.convertStringToHtml("Actors"))));
    content.append(Html.addAlignment("center", headline));
    content.append(getSectionDivider());

    List actors = model.getEntitiesList(Actor.class);

    for (int actorIndex = 0; actorIndex < actors.size(); ++actorIndex) {
      Actor actor = (Actor) actors.get(actorIndex);

      if (fromCompleteReport) {
        content.append(getActorSection(actor));
        content.append(getSectionDivider());
      }
      else {
        if (actor.includeInReport) {

          content.append(getActorSection(actor));
          content.append(getSectionDivider());
        }
      }

    }
    return content;
  }

  /**
   * Actor entry with centred headline and centred form table, the same layout as percepts.
   */
  private StringBuffer getActorSection(Actor actor) {

    StringBuffer content = Html.createHtmlContent();
    StringBuffer tableContent = Html.createHtmlContent();

    // Add anchor
    content.append(Html.addAnchor(getEntityLinkId(actor)));

    // Add headline
    StringBuffer headline = Html.addParagraph(Html.addBoldText(Html.addFont(2, null,
        Html.convertStringToHtml("Actor " + actor.name))));
    content.append(Html.addAlignment("center", headline));

    tableContent.append(getDynamicFormHtmlContent(actor));

    content.append(Html.addAlignment("center", addDynamicFormTable(tableContent)));

    return content;
  }

  /**
   * Lists all actions under a top-level anchor named by the Action class name.
   */
  private StringBuffer getActionsSection() {

    StringBuffer content = Html.createHtmlContent();
    String entityType = Util.getClassName(new Action());

    // Add top-level anchor for this entity type
    content.append(Html.addAnchor(entityType));

    // Add top-level headline
    StringBuffer headline = Html.addParagraph(Html.addBoldText(Html.addFont(3, null,
        Html.convertStringToHtml("Actions"))));
    content.append(Html.addAlignment("center", headline));
    content.append(getSectionDivider());

    List actions = model.getEntitiesList(Action.class);

    for (int actionIndex = 0; actionIndex < actions.size(); ++actionIndex) {
      Action action = (Action) actions.get(actionIndex);

      if (fromCompleteReport) {
        content.append(getActionSection(action));
        content.append(getSectionDivider());
      }
      else {
        if (action.includeInReport) {

          content.append(getActionSection(action));
          content.append(getSectionDivider());
        }
      }

    }
    return content;
  }

  /**
   * Action entry with centred headline and centred form table.
   */
  private StringBuffer getActionSection(Action action) {

    StringBuffer content = Html.createHtmlContent();
    StringBuffer tableContent = Html.createHtmlContent();

    // Add anchor
    content.append(Html.addAnchor(getEntityLinkId(action)));

    // Add headline
    StringBuffer headline = Html.addParagraph(Html.addBoldText(Html.addFont(2, null,
        Html.convertStringToHtml("Action " + action.name))));
    content.append(Html.addAlignment("center", headline));

    tableContent.append(getDynamicFormHtmlContent(action));

    content.append(Html.addAlignment("center", addDynamicFormTable(tableContent)));

    return content;
  }

  /**
   * Lists all messages under a top-level anchor named by the Message class name.
   */
  private StringBuffer getMessagesSection() {

    StringBuffer content = Html.createHtmlContent();
    String entityType = Util.getClassName(new Message());

    // Add top-level anchor for this entity type
    content.append(Html.addAnchor(entityType));

    // Add top-level headline
    StringBuffer headline = Html.addParagraph(Html.addBoldText(Html.addFont(3, null,
        Html.convertStringToHtml("Messages"))));
    content.append(Html.addAlignment("center", headline));
    content.append(getSectionDivider());

    List messages = model.getEntitiesList(Message.class);

    for (int messageIndex = 0; messageIndex < messages.size(); ++messageIndex) {
      Message message = (Message) messages.get(messageIndex);

      if (fromCompleteReport) {
        content.append(getMessageSection(message));
        content.append(getSectionDivider());
      }
      else {
        if (message.includeInReport) {

          content.append(getMessageSection(message));
          content.append(getSectionDivider());
        }
      }

    }
    return content;
  }

  /**
   * Message entry; links built from message distribution pairs lead to an anchor of this form
   * through getEntityLinkId.
   */
  private StringBuffer getMessageSection(Message message) {

    StringBuffer content = Html.createHtmlContent();
    StringBuffer tableContent = Html.createHtmlContent();

    // Add anchor
    content.append(Html.addAnchor(getEntityLinkId(message)));

    // Add headline
    StringBuffer headline = Html.addParagraph(Html.addBoldText(Html.addFont(2, null,
        Html.convertStringToHtml("Message " + message.name))));
    content.append(Html.addAlignment("center", headline));

    tableContent.append(getDynamicFormHtmlContent(message));

    content.append(Html.addAlignment("center", addDynamicFormTable(tableContent)));

    return content;
  }

  /**
   * Lists all protocols under a top-level anchor named by the Protocol class name, each entry
   * carrying a rendered protocol diagram.
   */
  private StringBuffer getProtocolsSection() {

    StringBuffer content = Html.createHtmlContent();
    String entityType = Util.getClassName(new Protocol());

    // Add top-level anchor for this entity type
    content.append(Html.addAnchor(entityType));

    // Add top-level headline
    StringBuffer headline = Html.addParagraph(Html.addBoldText(Html.addFont(3, null,
        Html.convertStringToHtml("Protocols"))));
    content.append(Html.addAlignment("center", headline));
    content.append(getSectionDivider());

    List protocols = model.getEntitiesList(Protocol.class);

    for (int protocolIndex = 0; protocolIndex < protocols.size(); ++protocolIndex) {
      Protocol protocol = (Protocol) protocols.get(protocolIndex);

      if (fromCompleteReport) {
        content.append(getProtocolSection(protocol));
        content.append(getSectionDivider());
      }
      else {
        if (protocol.includeInReport) {

          content.append(getProtocolSection(protocol));
          content.append(getSectionDivider());
        }
      }

    }
    return content;
  }

  /**
   * Writes the protocol's anchor and a centred headline with its diagram image, rendered from the
   * protocol's AUML text rather than from model entities.
   */
  private StringBuffer getProtocolSection(Protocol protocol) {

    StringBuffer content = Html.createHtmlContent();

    // Add anchor
    content.append(Html.addAnchor(getEntityLinkId(protocol)));

    // Add headline
    StringBuffer headline = Html.addParagraph(Html.addBoldText(Html.addFont(2, null,
        Html.convertStringToHtml("Protocol " + protocol.name))));

    try {
      // Add Protocol overview diagram
      String diagramFileName = toSafeFileName("ProtocolDiagram_" + getEntityLinkId(protocol) + ".png");
      content.append(Html.addAlignment("center", headline.append(Html.addImage(new URL("file", null,
          diagramFileName), 1))));

      // The diagram is built from the protocol name and then given the AUML text, which supplies
      // the diagram's content.
      AUMLProtocolDiagram aumlDiagramPanel = new AUMLProtocolDiagram(protocol.name);
      aumlDiagramPanel.setText(protocol.aumlText);

      saveAUMLDiagramImage(aumlDiagramPanel, new File(outputRoot, diagramFileName));

    }
    catch (MalformedURLException e) {
      e.printStackTrace();
    }

    return content;
  }

  /**
   * Same placeholder and PNG export as saveDiagramImage, but without showing the panel in a dialog
   * first.
   */
  private void saveAUMLDiagramImage(AUMLProtocolDiagram diagramPanel, File file) {

    BufferedImage image = diagramPanel.toImage();
    if (image == null) {
      image = new BufferedImage(32, 32, BufferedImage.TYPE_BYTE_BINARY);
      image.getGraphics().setColor(Color.WHITE);
      image.getGraphics().fillRect(0, 0, 32, 32);

    }

    if (image != null) {
      ImageFileExport.export(image, file, new PortableNetworkGraphicsFileFilter());
    }
  }

  /**
   * Lists all goals under a top-level anchor named by the Goal class name.
   */
  private StringBuffer getGoalsSection() {

    StringBuffer content = Html.createHtmlContent();
    String entityType = Util.getClassName(new Goal());

    // Add top-level anchor for this entity type
    content.append(Html.addAnchor(entityType));

    // Add top-level headline
    StringBuffer headline = Html.addParagraph(Html.addBoldText(Html.addFont(3, null,
        Html.convertStringToHtml("Goals"))));
    content.append(Html.addAlignment("center", headline));
    content.append(getSectionDivider());

    List goals = model.getEntitiesList(Goal.class);

    for (int goalIndex = 0; goalIndex < goals.size(); ++goalIndex) {
      Goal goal = (Goal) goals.get(goalIndex);

      if (fromCompleteReport) {
        content.append(getGoalSection(goal));
        content.append(getSectionDivider());
      }
      else {
        if (goal.includeInReport) {

          content.append(getGoalSection(goal));
          content.append(getSectionDivider());
        }
      }

    }
    return content;
  }

  /**
   * Goal entry with left-aligned headline and a form table that is not wrapped in a centring
   * block.
   */
  private StringBuffer getGoalSection(Goal goal) {

    StringBuffer content = Html.createHtmlContent();
    StringBuffer tableContent = Html.createHtmlContent();

    // Add anchor
    content.append(Html.addAnchor(getEntityLinkId(goal)));

    // Add headline
    StringBuffer headline = Html.addParagraph(Html.addBoldText(Html.addFont(2, null,
        Html.convertStringToHtml("Goal " + goal.name))));
    content.append(Html.addAlignment("left", headline));

    tableContent.append(getDynamicFormHtmlContent(goal));

    content.append(addDynamicFormTable(tableContent));

    return content;
  }

  /**
   * Lists all scenarios under a top-level anchor named by the Scenario class name;
   * createHtmlDocument places this in the System Specification phase.
   */
  private StringBuffer getScenariosSection() {

    StringBuffer content = Html.createHtmlContent();
    String entityType = Util.getClassName(new Scenario());

    // Add top-level anchor for this entity type
    content.append(Html.addAnchor(entityType));

    // Add top-level headline
    StringBuffer headline = Html.addParagraph(Html.addBoldText(Html.addFont(3, null,
        Html.convertStringToHtml("Scenarios"))));
    content.append(Html.addAlignment("center", headline));
    content.append(getSectionDivider());

    List scenarios = model.getEntitiesList(Scenario.class);

    for (int scenarioIndex = 0; scenarioIndex < scenarios.size(); ++scenarioIndex) {
      Scenario scenario = (Scenario) scenarios.get(scenarioIndex);

      if (fromCompleteReport) {
        content.append(getScenarioSection(scenario));
        content.append(getSectionDivider());
      }
      else {
        if (scenario.includeInReport) {

          content.append(getScenarioSection(scenario));
          content.append(getSectionDivider());
        }
      }
    }
    return content;
  }

  /**
   * Builds the scenario table from the scenario's own fields instead of its dynamic form: name,
   * description, priority wording, actors, initiator, trigger, a nested step table and the
   * variation text.
   */
  public StringBuffer getScenarioSection(Scenario scenario) {

    String temp = null;
    StringBuffer content = Html.createHtmlContent();
    StringBuffer tableContent = Html.createHtmlContent();

    // Add anchor
    content.append(Html.addAnchor(getEntityLinkId(scenario)));

    // Add headline
    StringBuffer headline = Html.addParagraph(Html.addBoldText(Html.addFont(2, null,
        Html.convertStringToHtml("Scenario " + scenario.name))));
    content.append(Html.addAlignment("left", headline));

    tableContent.append(getAttributeTableRow("Name", scenario.name));
    tableContent.append(getAttributeTableRow("Description", scenario.description));
    // Highest and high priorities are essential, medium conditional, low and lowest optional
    if (scenario.priority == scenario_priorities.highest || scenario.priority == scenario_priorities.high) {
      temp = new String("Essential");
    }
    else if (scenario.priority == scenario_priorities.medium) {
      temp = new String("Conditional");
    }
    else if (scenario.priority == scenario_priorities.low || scenario.priority == scenario_priorities.lowest) {
      temp = new String("Optional");
    }
    else if (scenario.priority == scenario_priorities.not_specified) {
      temp = new String("Not Specified");
    }
    // temp stays null if the priority matches none of the five tested values; the String overload
    // of getAttributeTableRow then writes an empty cell.
    tableContent.append(getAttributeTableRow("Priority", temp));
    // temp is reused as the accumulator for the actor names.
    temp = "";
    List actors = JacobUtil.convertToList(scenario.actors);

    // Each actor name is followed by a space, so actors User and Bank give User Bank with a
    // trailing space, and no actors give an empty cell.
    for (int actorIndex = 0; actorIndex < actors.size(); ++actorIndex) {
      Actor actor = (Actor) actors.get(actorIndex);
      temp = temp + actor.name + " ";
    }

    tableContent.append(getAttributeTableRow("Actors", temp));
    tableContent.append(getAttributeTableRow("Initiated by", scenario.initiatedBy));
    tableContent.append(getAttributeTableRow("Trigger", scenario.context));
    // Steps
    StringBuffer stepTableRows = Html.createHtmlContent();

    // Header row of seven shaded cells; every step row below must keep the same column order.
    StringBuffer stepRowContent = (Html.addTableCell("#", TABLE_BACKGROUND_COLOR)).append(
        Html.addTableCell("Type", TABLE_BACKGROUND_COLOR)).append(Html.addTableCell("Name", TABLE_BACKGROUND_COLOR)).append(
        Html.addTableCell("Role", TABLE_BACKGROUND_COLOR)).append(Html.addTableCell("Description", TABLE_BACKGROUND_COLOR)).append(
        Html.addTableCell("Data used", TABLE_BACKGROUND_COLOR)).append(
        Html.addTableCell("Data produced", TABLE_BACKGROUND_COLOR));

    stepTableRows.append(Html.addTableRow(stepRowContent));

    List steps = JacobUtil.convertToList(scenario.steps);

    // Every column starts as an empty string, so missing parts of a step leave empty cells rather
    // than null.
    for (int stepIndex = 0; stepIndex < steps.size(); ++stepIndex) {
      String type = "";
      String name = "";
      String roleName = "";
      String description = "";
      String dataRead = "";
      String dataWritten = "";
      Step step = (Step) steps.get(stepIndex);

      // Type
      if (step.step != null) {
        // The type cell links to the top-level anchor of the step entity's class section.
        String entityType = Util.getClassName(step.step);
        type = Html.addInternalLink(entityType, entityType).toString();
      }
      else {
        // A step without an entity shows the word Other in quotes, without a link, and its name
        // cell stays empty.
        type = "\"Other\"";
      }

      // Name
      if (step.step != null) {
        // The name link points to the step entity's own anchor and shows its toString text.
        name = Html.addInternalLink(getEntityLinkId((Entity) step.step), step.step.toString())
            .toString();
      }

      // Description
      if (step.description != null) {
        description = step.description;
      }

      // Role
      List stepRoles = JacobUtil.convertToList(step.roles);
      List stepDataRead = JacobUtil.convertToList(step.dataRead);
      List stepDataWritten = JacobUtil.convertToList(step.dataWritten);

      // roleName starts as the literal empty string, so the reference comparison only adds the
      // comma from the second link on; roles A and B give linkA, linkB.
      for (int roleIndex = 0; roleIndex < stepRoles.size(); ++roleIndex) {
        Role role = (Role) stepRoles.get(roleIndex);
        String dataLink = Html.addInternalLink(getEntityLinkId(role), role.toString()).toString();
        roleName = roleName + ((roleName != "") ? ", " + dataLink : dataLink);
      }

      // Data read
      for (int dataIndex = 0; dataIndex < stepDataRead.size(); ++dataIndex) {
        Data data = (Data) stepDataRead.get(dataIndex);
        String dataLink = Html.addInternalLink(getEntityLinkId(data), data.toString()).toString();
        // Same joining rule as for roles, applied to the data the step reads.
        dataRead = dataRead + ((dataRead != "") ? ", " + dataLink : dataLink);
      }

      // Data written
      for (int dataIndex = 0; dataIndex < stepDataWritten.size(); ++dataIndex) {
        Data data = (Data) stepDataWritten.get(dataIndex);
        String dataLink = Html.addInternalLink(getEntityLinkId(data), data.toString()).toString();
        // Same joining rule again for the data the step produces.
        dataWritten = dataWritten + ((dataWritten != "") ? ", " + dataLink : dataLink);
      }

      // Step numbers are 1-based: the first step, at index 0, is shown as 1.
      stepRowContent = (Html.addTableCell(String.valueOf(stepIndex + 1), Color.WHITE)).append(
          Html.addTableCell(type, Color.WHITE)).append(Html.addTableCell(name, Color.WHITE)).append(
          Html.addTableCell(roleName, Color.WHITE)).append(Html.addTableCell(description, Color.WHITE)).append(
          Html.addTableCell(dataRead, Color.WHITE)).append(Html.addTableCell(dataWritten, Color.WHITE));

      stepTableRows.append(Html.addTableRow(stepRowContent));
    }

    // The whole step table is nested inside the value cell of the Steps row.
    tableContent.append(getAttributeTableRow("Steps", addDynamicFormTable(stepTableRows)));
    tableContent.append(getAttributeTableRow("Variation", scenario.variation));
    content.append(Html.addAlignment("center", addDynamicFormTable(tableContent)));

    return content;
  }

  /**
   * Lists all roles under a top-level anchor named by the Role class name.
   */
  private StringBuffer getRolesSection() {

    StringBuffer content = Html.createHtmlContent();
    String entityType = Util.getClassName(new Role());

    // Add top-level anchor for this entity type
    content.append(Html.addAnchor(entityType));

    // Add top-level headline
    StringBuffer headline = Html.addParagraph(Html.addBoldText(Html.addFont(3, null,
        Html.convertStringToHtml("Roles"))));
    content.append(Html.addAlignment("center", headline));
    content.append(getSectionDivider());

    List roles = model.getEntitiesList(Role.class);

    for (int roleIndex = 0; roleIndex < roles.size(); ++roleIndex) {
      Role role = (Role) roles.get(roleIndex);

      if (fromCompleteReport) {
        content.append(getRoleSection(role));
        content.append(getSectionDivider());
      }
      else {
        if (role.includeInReport) {

          content.append(getRoleSection(role));
          content.append(getSectionDivider());
        }
      }

    }
    return content;
  }

  /**
   * Role entry with left-aligned headline and a table of the role's dynamic form fields.
   */
  private StringBuffer getRoleSection(Role role) {

    StringBuffer content = Html.createHtmlContent();
    StringBuffer tableContent = Html.createHtmlContent();

    // Add anchor
    content.append(Html.addAnchor(getEntityLinkId(role)));

    // Add headline
    StringBuffer headline = Html.addParagraph(Html.addBoldText(Html.addFont(2, null,
        Html.convertStringToHtml("Role " + role.name))));
    content.append(Html.addAlignment("left", headline));

    tableContent.append(getDynamicFormHtmlContent(role));

    // Get all interactions of this role
    RoleUtil.getRoleInteractions(role);

    content.append(addDynamicFormTable(tableContent));

    return content;
  }

  /**
   * Lists all data entities under a top-level anchor named by the Data class name.
   */
  private StringBuffer getDatasSection() {

    StringBuffer content = Html.createHtmlContent();
    String entityType = Util.getClassName(new Data());

    // Add top-level anchor for this entity type
    content.append(Html.addAnchor(entityType));

    // Add top-level headline
    StringBuffer headline = Html.addParagraph(Html.addBoldText(Html.addFont(3, null,
        Html.convertStringToHtml("Data"))));
    content.append(Html.addAlignment("center", headline));
    content.append(getSectionDivider());

    List datas = model.getEntitiesList(Data.class);

    for (int dataIndex = 0; dataIndex < datas.size(); ++dataIndex) {
      Data data = (Data) datas.get(dataIndex);

      if (fromCompleteReport) {
        content.append(getDataSection(data));
        content.append(getSectionDivider());
      }
      else {
        if (data.includeInReport) {

          content.append(getDataSection(data));
          content.append(getSectionDivider());
        }
      }
    }

    return content;
  }

  /**
   * Data entry: the dynamic form fields, then two extra rows linking the entities listed in
   * writtenBy and readBy.
   */
  private StringBuffer getDataSection(Data data) {

    StringBuffer content = Html.createHtmlContent();
    StringBuffer tableContent = Html.createHtmlContent();

    // Add anchor
    content.append(Html.addAnchor(getEntityLinkId(data)));

    // Add headline
    StringBuffer headline = Html.addParagraph(Html.addBoldText(Html.addFont(2, null,
        Html.convertStringToHtml("Data " + data.name))));
    content.append(Html.addAlignment("center", headline));

    tableContent.append(getDynamicFormHtmlContent(data));

    // add read and written by here
    tableContent.append(getAttributeTableRow("Produced by", getEntityLinkList(data.writtenBy)));
    tableContent.append(getAttributeTableRow("Used by", getEntityLinkList(data.readBy)));

    content.append(Html.addAlignment("center", addDynamicFormTable(tableContent)));

    return content;
  }

  /**
   * Converts the BaseList to a java.util.List with JacobUtil and delegates to the List overload.
   */
  private StringBuffer getEntityLinkList(BaseList entities) {

    return getEntityLinkList(JacobUtil.convertToList(entities));
  }

  /**
   * Joins entity links with a comma and space, with none before the first; an empty list gives an
   * empty buffer and so an empty table cell.
   */
  private StringBuffer getEntityLinkList(List entities) {

    StringBuffer content = Html.createHtmlContent();

    for (int i = 0; i < entities.size(); ++i) {
      Entity entity = (Entity) entities.get(i);
      if (i != 0) {
        content.append(", ");
      }
      content.append(getEntityLink(entity));
    }

    return content;
  }

  /**
   * Link to the entity's anchor with the caption from getEntityCaption; 256 is only the buffer's
   * initial capacity.
   */
  private StringBuffer getEntityLink(Entity entity) {

    StringBuffer content = new StringBuffer(256);
    content.append(Html.addInternalLink(getEntityLinkId(entity), getEntityCaption(entity)));
    return content;
  }

  /**
   * Uses toString by default; message and protocol distribution pairs and data connections get
   * their captions from MessageUtil, ProtocolUtil and DataUtil.
   */
  private String getEntityCaption(Entity entity) {

    String entityCaption = entity.toString();

    if (entity instanceof MessageDistributionPair) {
      entityCaption = MessageUtil.toString(true, (MessageDistributionPair) entity);
    }
    else if (entity instanceof ProtocolDistributionPair) {
      entityCaption = ProtocolUtil.toString((ProtocolDistributionPair) entity);
    }
    else if (entity instanceof DataConnection) {
      entityCaption = DataUtil.toString((DataConnection) entity, true, true);
    }

    return entityCaption;
  }

  /**
   * Project table with name, author, version, application version and report date; a null name
   * becomes an empty string, and other null fields become empty cells through the String overload
   * of getAttributeTableRow.
   */
  private StringBuffer getProjectDataSection() {

    StringBuffer content = Html.createHtmlContent();
    ProjectData projectData = model.getProjectData();
    String projectName = projectData.name != null ? projectData.name : "";

    // Add headline
    StringBuffer headline = Html.addParagraph(Html.addBoldText(Html.addFont(3, null,
        Html.convertStringToHtml(projectName))));
    // The anchor follows the headline, so a link to Project Data lands below the project name.
    content.append(Html.addAlignment("center", headline));

    // Add anchor
    content.append(Html.addAnchor("Project Data"));

    StringBuffer tableContent = Html.createHtmlContent();
    tableContent.append(getAttributeTableRow("Name", projectName));
    tableContent.append(getAttributeTableRow("Author", projectData.author));
    tableContent.append(getAttributeTableRow("Version", projectData.version));
    tableContent.append(getAttributeTableRow("Prometheus version", projectData.applicationVersion));
    // creationDate must already be set by generate before this section is built.
    tableContent.append(getAttributeTableRow("Report generation date", getDateString(creationDate)));

    content.append(Html.addAlignment("center", addDynamicFormTable(tableContent)));

    return content;
  }

  /**
   * Headline followed by the project description as one paragraph.
   */
  private StringBuffer getBriefDecriptionSection() {

    StringBuffer content = Html.createHtmlContent();

    // Add headline
    StringBuffer headline = Html.addParagraph(Html.addBoldText(Html.addFont(3, null,
        "Brief Description of System")));
    content.append(Html.addAlignment("center", headline));
    content.append(Html.addParagraph(Html.convertStringToHtml(model.getProjectData().description)));

    return content;
  }

  /**
   * Turns an entity's dynamic form into attribute rows, one per field, in DynamicFieldSorter
   * order. Without a form, a red notice naming the entity and its type takes the place of the
   * rows.
   */
  protected static StringBuffer getDynamicFormHtmlContent(Entity entity) {

    StringBuffer formContent = Html.createHtmlContent();

    EntityDescriptorDynamicForm form = getEntityDescriptorDynamicForm(entity);

    if (form != null) {

      java.util.List formFields = form.getFormFields().getFields();
      // Sorts the list returned by getFields in place, before rows are produced.
      Collections.sort(formFields, new DynamicFieldSorter());

      for (int formFieldIndex = 0; formFieldIndex < formFields.size(); ++formFieldIndex) {

        DynamicFormField formField = (DynamicFormField) formFields.get(formFieldIndex);

        // Create the field name
        String fieldName = formField.getName();

        // Get text for field value
        StringBuffer valueText = getFieldValueText(formField);

        // Field names go through convertStringToHtml; the value text is already converted by
        // getFieldValueText.
        formContent.append(getAttributeTableRow(Html.convertStringToHtml(fieldName), valueText));
      }
    }
    // Check for null dynamic form
    else {

      // The notice shows the entity's toString and class name in red, small text.
      formContent.append(Html.addParagraph(Html.addFont(1, Color.RED, Html
          .convertStringToHtml("No dynamic form specified for entity \"" + entity + "\" of type \""
              + Util.getClassName(entity) + "\"."))));
    }

    return formContent;
  }

  /**
   * Chooses the value text by component type: entity lists become comma-separated links, text
   * components their text, combo boxes the text of the selected enumeration entry, check boxes Yes
   * or No, and anything else its toString.
   */
  private static StringBuffer getFieldValueText(DynamicFormField formField) {

    StringBuffer valueText = Html.createHtmlContent();

    // Check for enumeration entities and create
    // list of entity links separated by commas
    if (formField.getComponent() instanceof EntityDescriptorDynamicFormComponent) {
      // Each visible object is either an entity, shown as a link, or plain text.
      java.util.List fieldVisibleObjects = ((EntityDescriptorDynamicFormComponent) formField
          .getComponent()).getVisibleObjects();

      for (int fieldVisibleObjectIndex = 0; fieldVisibleObjectIndex < fieldVisibleObjects.size(); ++fieldVisibleObjectIndex) {
        Object visibleObject = fieldVisibleObjects.get(fieldVisibleObjectIndex);

        // Add separator if this is not the first link
        if (fieldVisibleObjectIndex > 0) {
          valueText.append(", ");
        }

        // Add link if we have an entity
        if (visibleObject instanceof Entity) {
          Entity entityValue = (Entity) visibleObject;
          // The caption comes from the component's getValueCaption, which may differ from the
          // entity's toString, while the link target still comes from getEntityLinkId.
          String entityTextualRepresentation = ((EntityDescriptorDynamicFormComponent) formField
              .getComponent()).getValueCaption(visibleObject);
          valueText
              .append(Html.addInternalLink(getEntityLinkId(entityValue),
                  Html.convertStringToHtml(entityTextualRepresentation)));
        }
        // No entity: Must be a string, so add it to value text
        else {
          // A null visible object is written as empty text.
          String visibleObjectText = visibleObject != null ? visibleObject.toString() : "";
          valueText.append(Html.convertStringToHtml(visibleObjectText));
        }

      }

      return valueText;
    }

    Object component = formField.getComponent();

    if (component instanceof javax.swing.text.JTextComponent) {
      JTextComponent textComponent = (JTextComponent) component;

      // Text areas go through convertLinesToHtml, other text components through
      // convertStringToHtml.
      if (textComponent instanceof JTextArea) {
        valueText.append(Html.convertLinesToHtml(textComponent.getText()));
      }
      else {
        valueText.append(Html.convertStringToHtml(textComponent.getText()));
      }
    }
    else if (component instanceof javax.swing.JComboBox && formField instanceof DefaultDynamicFormField) {
      JComboBox comboBox = (JComboBox) component;

      // Get enumeration entries and lookup value
      DefaultDynamicFormField defaultDynamicFormField = (DefaultDynamicFormField) formField;
      // Expects the selected item to be an EnumerationEntry; its value is looked up among the
      // field's enumeration entries, and if no entry matches, the cell stays empty.
      EnumerationEntry enumerationEntry = EnumerationEntry.getEnumerationEntry(
          defaultDynamicFormField.getEnumerationEntries(),
          ((EnumerationEntry) comboBox.getSelectedItem()).getValue());

      if (enumerationEntry != null) {
        valueText.append(Html.convertStringToHtml(enumerationEntry.getText()));
      }

    }
    else if (component instanceof javax.swing.JCheckBox) {
      JCheckBox checkBox = (JCheckBox) component;

      // Check boxes are shown as Yes when selected and No otherwise.
      valueText.append(Html.convertStringToHtml(checkBox.isSelected() ? "Yes" : "No"));
    }
    else {
      // Fallback for any other component: its toString text, converted for HTML.
      valueText.append(Html.convertStringToHtml(component.toString()));
    }

    return valueText;
  }

  /**
   * Builds the anchor id used by every entity anchor and link: toString, an underscore and
   * uniqueId, so a goal whose toString is Pay and uniqueId is 7 gets Pay_7. The three connection
   * types use their type field's values instead, so their links lead to the anchor of the entity
   * they refer to.
   */
  protected static String getEntityLinkId(Entity entity) {

    // Get the prefix for this type
    String linkId = "";
    if (entity instanceof MessageDistributionPair) {
      MessageDistributionPair messageDistributionPair = (MessageDistributionPair) entity;
      // A message distribution pair with a null type gets an empty id; the other two connection
      // types read their type without a null check.
      if (messageDistributionPair.type != null) {
        linkId += messageDistributionPair.type.toString() + "_" + messageDistributionPair.type.uniqueId;
      }
    }
    else if (entity instanceof DataConnection) {
      DataConnection connectionPair = (DataConnection) entity;
      linkId += connectionPair.type.toString() + "_" + connectionPair.type.uniqueId;
    }
    else if (entity instanceof ProtocolDistributionPair) {
      ProtocolDistributionPair protocolPair = (ProtocolDistributionPair) entity;
      linkId += protocolPair.type.toString() + "_" + protocolPair.type.uniqueId;
    }
    else {
      linkId += entity.toString() + "_" + entity.uniqueId;
    }

    return linkId;
  }

  /**
   * A null value becomes an empty cell instead of reaching the StringBuffer constructor.
   */
  private StringBuffer getAttributeTableRow(String fieldName, String value) {

    return getAttributeTableRow(fieldName, value != null ? new StringBuffer(value)
        : new StringBuffer(""));
  }

  /**
   * Phase headline framed by two full-width rules above and two below, left-aligned to set it
   * apart from the centred section headlines.
   */
  private StringBuffer getPhasesHeadline(String sectionName) {

    StringBuffer content = Html.createHtmlContent();

    content.append(Html.addHorizontalRule("100%", null));

    content.append(Html.addHorizontalRule("100%", null));

    StringBuffer headline = Html.addParagraph(Html.addBoldText(Html.addFont(3, null, sectionName)));
    content.append(Html.addAlignment("left", headline));

    content.append(Html.addHorizontalRule("100%", null));

    content.append(Html.addHorizontalRule("100%", null));
    return content;
  }

  /**
   * Wraps the field name so that every row is built by the StringBuffer overload.
   */
  protected static StringBuffer getAttributeTableRow(String fieldName, StringBuffer value) {

    return getAttributeTableRow(new StringBuffer(fieldName), value);
  }

  /**
   * Builds one row: a bold name cell on TABLE_BACKGROUND_COLOR and a white value cell, both
   * top-aligned so long values do not shift the name downward.
   */
  protected static StringBuffer getAttributeTableRow(StringBuffer fieldName, StringBuffer value) {

    StringBuffer content = new StringBuffer(256);
    StringBuffer tableRowContent = new StringBuffer(256);
    tableRowContent.append(Html.addTableCell(Html.addBoldText(fieldName), TABLE_BACKGROUND_COLOR, "top"));
    tableRowContent.append(Html.addTableCell(value, Color.WHITE, "top"));
    content.append(Html.addTableRow(tableRowContent));

    return content;
  }
}
