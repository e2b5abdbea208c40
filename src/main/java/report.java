/*
 * Runs a JavaFX typing drill that shows one hiragana word at a time, checks the typed text against
 * it when Enter is pressed, and reports the seconds taken per word and in total. Three inner
 * handlers share the outer fields: index selects the current word, start marks when it was shown,
 * cnt and time hold progress, and reset is toggled from the menu. start builds the window once,
 * and after that every state change happens inside the handlers.
 */
import java.util.Random;

import javafx.application.Application;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.CheckMenuItem;
import javafx.scene.control.Label;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuBar;
import javafx.scene.control.TextField;
import javafx.scene.image.ImageView;
import javafx.scene.layout.Background;
import javafx.scene.layout.BackgroundFill;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;
import javafx.stage.Stage;

public class report extends Application {
   private Label lb_head;// 見出し語
   private Label lb_result;// 判定結果を表示するラベル
   private Label lb_cnt;// 問題数を表示するラベル
   private TextField tf;// タイピングの入力フィールド
   // 練習単語の一例を示す配列
   private String[] words = {
         "こうぎょうこうこう",
         "すまーとふぉん",
         "きょうしつ",
         "ぷりんたー",
         "おしょうがつ",
         "きーぼーど",
         "いやほん",
         "くつ",
         "でんしんばしら",
         "ひゃくえんだま",
         "びじゅつかん",
         "こうそくどうろ",
         "いんたーねっと",
         "げつようび",
         "てれびばんぐみ",
         "ほわいとぼーど",
         "にさんかたんそ",
         "ぷれぜんてーしょん",
         "ねっとわーく",
         "ひづけへんこうせん",
         "おーすとらりあ",
         "さいこうそくど",
         "しゅーくりーむ",
         "こうしゅうでんわ",
         "くれじっとかーど",
         "かんしかめら",
         "おんせん",
         "ぷらすちっく",
         "たんすいかぶつ",
         "いやほんじゃっく", "あんけーと" };

   /**
    * Set when the instance is constructed, before start builds the window, so the first question's
    * time also includes startup.
    */
   private long start = System.currentTimeMillis(); // 出題開始時刻
   // 問題をランダムな順番にするためにRandomクラスのオブジェクトを準備する。
   Random random = new Random();
   /**
    * The first word comes only from the first five entries of words.
    */
   int index = random.nextInt(5);// 0から4までの整数の乱数を発生させる
   int cnt = 1;// 問題数を数えるためのカウンター
   int time = 0;// 合計時間
   /**
    * Read by LabelHandler on each mismatch and written by MenuHandler.
    */
   boolean reset = false;// 判定結果が×の場合に入力文字をリセットする場合はtrueにする。

   public void start(Stage stage) throws Exception {
      // メニューの設定
      MenuBar menuBar = new MenuBar(); // メニューバーオブジェクトの生成
      Background menuBarBackground = new Background(new BackgroundFill(Color.LIGHTGRAY,
            null, // 角の丸みの設定
            null)); // 余白の設定
      menuBar.setBackground(menuBarBackground);// メニューバーの背景色を灰色に設定
      Menu menu1 = new Menu("設定");
      // 設定メニューに画像を添付する場合
      ImageView imageView = new ImageView("setting.png");
      menu1.setGraphic(imageView);

      CheckMenuItem menuItem = new CheckMenuItem("入力文字のリセット"); // 文字列を表示するメニュー項目
      menuBar.getMenus().add(menu1);
      menu1.getItems().add(menuItem);
      // Registered on the Menu rather than on the item: the item's action event bubbles up to its
      // parent menu, and the handler reads the item back from the event target.
      MenuHandler menuHandler = new MenuHandler();
      // このMenuHandlerクラスに従う

      menu1.addEventHandler(ActionEvent.ANY, menuHandler);

      lb_cnt = new Label("第" + cnt + "問"); // ラベルのオブジェクトの生成
      lb_cnt.setPrefSize(100, 50); // 長方形の横・縦のサイズを指定。
      lb_cnt.setFont(new Font(32)); // 32ポイントの文字を表示
      lb_cnt.setAlignment(Pos.CENTER);
      // ラベルの内容の横・縦方向の中央を長方形の中央の位置に合わせる
      lb_head = new Label(words[index]);
      // ラベルのオブジェクトを生成する際，表示内容を同時に指定できる。
      lb_head.setPrefSize(900, 100);
      lb_head.setAlignment(Pos.CENTER);
      Background headBackground = new Background(new BackgroundFill(Color.WHITE, null,
            null));
      lb_head.setBackground(headBackground);
      lb_head.setFont(new Font(52));

      Label lb_guide = new Label("入力してEnter");
      lb_guide.setFont(new Font(18));
      lb_result = new Label(""); // 問題に正解したかどうかを表示するラベル
      lb_result.setPrefSize(700, 50);
      lb_result.setFont(new Font(22));

      tf = new TextField();// テキストフィールドの作成
      tf.setPrefSize(300, 40);// テキストフィールドの横・縦幅の指定
      tf.setFont(new Font(32));// 32ポイントの文字を表示

      // ボタンを作る

      Button bt1 = new Button("この問題をスキップ");

      // 問題ごとの時間を表示するラベルハンドラを作成
      LabelHandler labelHandler = new LabelHandler();
      // 問題スキップ用のボタンハンドラを作成
      ButtonHandler buttonHandler = new ButtonHandler();

      // A TextField fires an ActionEvent when Enter is pressed, so each Enter runs one check.
      tf.addEventHandler(ActionEvent.ANY, labelHandler);
      // テキストフィールドでのEnter操作に labelHandler を従わせる

      bt1.addEventHandler(ActionEvent.ANY, buttonHandler);
      // 問題をスキップするボタン bt1が押された時に buttonHandlerを従わせる
      // ラベルとテキストフィールドを並べるためのGridPaneオブジェクトの作成
      GridPane gp = new GridPane();
      gp.setHgap(10);
      gp.setVgap(10);

      gp.add(lb_guide, 0, 0);
      gp.add(tf, 1, 0);
      gp.add(lb_result, 1, 1);
      gp.add(bt1, 2, 2);

      gp.setAlignment(Pos.TOP_CENTER);

      // 複数の部品を縦に並べるVBox
      VBox vBox = new VBox();

      ObservableList<Node> children = vBox.getChildren();
      children.add(menuBar);
      children.add(lb_cnt);
      children.add(lb_head);
      children.add(gp);

      vBox.setPadding(new Insets(0));
      vBox.setSpacing(20); // 部品の間隔
      vBox.setBackground(null);
      vBox.setAlignment(Pos.TOP_CENTER); // 部品の並べ方
      // グラフィックシーンを作る
      Scene scene = new Scene(vBox);
      scene.setFill(Color.LIGHTBLUE); // 背景色
      // ステージにグラフィックシーンと名前を設定して表示する。
      stage.setScene(scene);
      stage.setTitle("タイピング練習アプリ");
      stage.setWidth(1000);
      stage.setHeight(600);
      stage.show();
   }

   // ここからクラス
   private class LabelHandler implements EventHandler<ActionEvent> {
      @Override
      public void handle(ActionEvent event) {
         // キーを入力したイベントが起きたオブジェクトを取得
         // EventオブジェクトはgetTarget()メソッドでイベントの発生源を
         // 調べることができる
         TextField target = (TextField) event.getTarget();
         // Exact String match against the whole field text, so extra spaces or a partial word
         // count as a mismatch.
         if (target.getText().equals(words[index])) {
            long end = System.currentTimeMillis();
            cnt++;
            // Integer division truncates each answer to whole seconds before adding. For example,
            // 2999 ms adds 2 and 1001 ms adds 1, so the total of 3 is below the real 4 seconds.
            time += (end - start) / 1000;
            lb_result.setText("かかった時間："
                  + (end - start) / 1000 + "秒　合計タイピング時間"
                  + time + "秒");
            lb_result.setTextFill(Color.BLUE); // 青色で表示
            // 新しい問題を表示
            index = random.nextInt(30);// 0~29の乱数を発生させる
            lb_cnt.setText("第" + cnt + "問");
            lb_head.setText(words[index]);
            target.setText("");// テキストフィールドの中にある文字を削除
            // タイピング入力用のTextFieldにフォーカスを移す。
            target.requestFocus();
            // 次の問題の出題開始時間を設定
            start = System.currentTimeMillis();
         } else {
            lb_result.setText("不一致");
            lb_result.setTextFill(Color.RED); // 赤色で表示
            // Without reset, the wrong text stays in the field for the user to edit.
            if (reset == true) {
               target.setText(""); // 入力文字をすべて削除
            }
         }
      }
      // メソッドの終了

   }

   // ボタンが押された時のハンドラ
   private class ButtonHandler implements EventHandler<ActionEvent> {
      @Override
      public void handle(ActionEvent e) {
         // Skipping draws only from the first five entries and leaves cnt and time unchanged, so a
         // skipped word is neither counted nor timed.
         index = random.nextInt(5);
         lb_head.setText(words[index]);
         tf.setText("");// 入力したtext置き場を "" にする．
         lb_result.setText(""); // 問題に正解したかどうかを表示するラベルを空にする。
         tf.requestFocus();
         // Restarting the clock keeps the time spent on the skipped word out of the next answer's
         // duration.
         start = System.currentTimeMillis();
      }
   }

   private class MenuHandler implements EventHandler<ActionEvent> {
      @Override
      public void handle(ActionEvent event) {
         CheckMenuItem checkMenuItem = (CheckMenuItem) event
               .getTarget();
         // Copies the check mark into reset, and turning it on also clears any pending input at
         // once.
         reset = checkMenuItem.isSelected();
         if (reset == true) {
            tf.setText(""); // 文字列を消す。
         }
      }
   }

   public static void main(String[] args) {
      // launch creates the report instance and calls start on the JavaFX application thread.
      launch(args);// startメソッドの呼び出し
   }
}
