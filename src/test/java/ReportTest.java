/*
 * Tests a JavaFX typing-practice window by building it with new report().start(stage) on the FX
 * thread and pulling its controls out of the scene graph by child position. Each test then drives
 * those controls and checks label text, colors and field contents. All actions and checks run
 * inside onFx, which queues the work with Platform.runLater and blocks until it finishes, so
 * assertions see the state after the event handlers have run. The toolkit starts once per class,
 * and open and close build and dispose a fresh stage for each test.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.event.ActionEvent;
import javafx.scene.control.Button;
import javafx.scene.control.CheckMenuItem;
import javafx.scene.control.Label;
import javafx.scene.control.MenuBar;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.stage.Stage;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// report を launch と同じく new report().start(stage) で開き、画面の部品を操作して確かめる。
class ReportTest {
   // words の先頭5語（最初の問題とスキップ後の問題はここから出る）
   private static final List<String> FIRST_FIVE = List.of(
         "こうぎょうこうこう", "すまーとふぉん", "きょうしつ", "ぷりんたー", "おしょうがつ");

   private Stage stage;
   private Label lb_cnt, lb_head, lb_result;
   private TextField tf;
   private Button bt1;
   private CheckMenuItem menuItem;

   @BeforeAll
   static void startToolkit() {
      // Platform.startup throws if the toolkit is already running, which is why it is called once
      // in a static BeforeAll method.
      Platform.startup(() -> {
      });
      Platform.setImplicitExit(false); // 各テストでウィンドウを閉じてもFXスレッドを残す
   }

   @BeforeEach
   void open() throws Exception {
      onFx(() -> {
         stage = new Stage();
         new report().start(stage);
         VBox vBox = (VBox) stage.getScene().getRoot();
         // These casts and indexes fix the expected layout: menu bar first, then the count label,
         // the question label and a grid whose children 1 to 3 are the field, result label and
         // skip button, so any reordering fails every test here.
         menuItem = (CheckMenuItem) ((MenuBar) vBox.getChildren().get(0)).getMenus().get(0).getItems().get(0);
         lb_cnt = (Label) vBox.getChildren().get(1);
         lb_head = (Label) vBox.getChildren().get(2);
         GridPane gp = (GridPane) vBox.getChildren().get(3);
         tf = (TextField) gp.getChildren().get(1);
         lb_result = (Label) gp.getChildren().get(2);
         bt1 = (Button) gp.getChildren().get(3);
         return null;
      });
   }

   @AfterEach
   void close() throws Exception {
      onFx(() -> {
         stage.close();
         return null;
      });
   }

   // FXスレッドで実行し、終わるまで待つ
   private static <T> T onFx(Callable<T> work) throws Exception {
      FutureTask<T> task = new FutureTask<>(work);
      Platform.runLater(task);
      // An assertion failing on the FX thread comes back wrapped in an ExecutionException, so the
      // test still fails, and a hung handler ends in a TimeoutException after ten seconds.
      return task.get(10, TimeUnit.SECONDS);
   }

   // テキストフィールドに入力してEnterを押す
   private void enter(String text) throws Exception {
      onFx(() -> {
         tf.setText(text);
         // A new ActionEvent triggers the field's onAction handler just as pressing Enter would,
         // without simulating keys.
         tf.fireEvent(new ActionEvent());
         return null;
      });
   }

   @Test
   void startShowsFirstQuestion() throws Exception {
      onFx(() -> {
         assertEquals("タイピング練習アプリ", stage.getTitle());
         assertEquals("設定", menuItem.getParentMenu().getText());
         assertEquals("第1問", lb_cnt.getText());
         assertTrue(FIRST_FIVE.contains(lb_head.getText()), lb_head.getText());
         assertEquals("この問題をスキップ", bt1.getText());
         return null;
      });
   }

   @Test
   void answerMismatchThenMatch() throws Exception {
      enter("まちがい");
      onFx(() -> {
         assertEquals("不一致", lb_result.getText());
         assertEquals(Color.RED, lb_result.getTextFill());
         assertEquals("まちがい", tf.getText());
         return null;
      });
      // The current question is read on the FX thread and typed back, so the match path is checked
      // whatever question was drawn.
      enter(onFx(lb_head::getText));
      onFx(() -> {
         assertTrue(lb_result.getText().startsWith("かかった時間："), lb_result.getText());
         assertEquals(Color.BLUE, lb_result.getTextFill());
         assertEquals("第2問", lb_cnt.getText());
         assertEquals("", tf.getText());
         return null;
      });
   }

   @Test
   void skipClearsFieldAndResult() throws Exception {
      enter("まちがい");
      onFx(() -> {
         // fire runs the button's handler synchronously inside this same FX task, so the
         // assertions below see its effect at once.
         bt1.fire();
         assertEquals("", tf.getText());
         assertEquals("", lb_result.getText());
         assertTrue(FIRST_FIVE.contains(lb_head.getText()), lb_head.getText());
         return null;
      });
   }

   @Test
   void resetSettingClearsField() throws Exception {
      onFx(() -> {
         tf.setText("にゅうりょく");
         menuItem.setSelected(true);
         menuItem.fire();
         assertEquals("", tf.getText());
         return null;
      });
      enter("まちがい");
      onFx(() -> {
         assertEquals("不一致", lb_result.getText());
         // With the reset setting on, a mismatch still reports 不一致 but empties the field, unlike
         // answerMismatchThenMatch, where the wrong text stays.
         assertEquals("", tf.getText());
         return null;
      });
   }
}
